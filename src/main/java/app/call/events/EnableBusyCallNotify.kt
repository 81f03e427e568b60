/*
 * No-argument function that yields the fixed text "enable notifyAboutBusyCall".
 */
package app.call.events

object EnableBusyCallNotify : Function0<Any> {
    override fun invoke(): Any = "enable notifyAboutBusyCall"
}
