/*
 * Singleton lambda returning a fixed log message for active GSM call notification.
 */
package app.dispatch3

object NotifyActiveGsmCallLog : () -> Any {

    override fun invoke(): Any {
        return "notifyAboutActiveGsmCall"
    }
}
