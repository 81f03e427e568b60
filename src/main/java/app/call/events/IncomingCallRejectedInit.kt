/*
 * No-argument function that yields the fixed text "init onIncomingCallRejected".
 */
package app.call.events

object IncomingCallRejectedInit : Function0<Any> {
    override fun invoke(): Any = "init onIncomingCallRejected"
}
