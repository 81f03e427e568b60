/*
 * Singleton lambda returning a fixed log line about enabling busy-call notification.
 */
package app.dispatch3

object EnableBusyCallLog : () -> Any {

    override fun invoke(): Any {
        return "enable notifyAboutBusyCall"
    }
}
