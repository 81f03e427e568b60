/*
 * Builds connect-failure log text from the error's message, so a null message prints as null.
 */
package app.connection4

class ConnectFailedMessage(private val error: Throwable) : () -> String {
    override fun invoke() = "connect failed: ${error.message}"
}
