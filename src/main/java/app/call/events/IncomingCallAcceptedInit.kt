/*
 * No-argument function that yields the fixed text "init onIncomingCallAccepted".
 */
package app.call.events

object IncomingCallAcceptedInit : Function0<Any> {
    override fun invoke(): Any = "init onIncomingCallAccepted"
}
