/*
 * Formats a notification stream failure with the throwable's message, which prints null when there
 * is no message.
 */
package app.calls2

internal class NotificationFailureLog(private val cause: Throwable) : () -> String {
    override fun invoke(): String = "HANDLER notificationObservable failed: ${cause.message}"
}
