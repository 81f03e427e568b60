/*
 * Formats a user state stream failure with the throwable's message, which prints null when there
 * is no message.
 */
package app.calls2

internal class UserStateFailureLog(private val cause: Throwable) : () -> String {
    override fun invoke(): String = "HANDLER userStateObservable failed: ${cause.message}"
}
