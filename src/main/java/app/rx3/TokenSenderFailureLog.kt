/*
 * Lazily formats a token-sender failure log from the error message.
 */
package app.rx3

class TokenSenderFailureLog(
    val error: Throwable
) : () -> Any {
    override fun invoke() = "tokenSender failed: ${error.message}"
}
