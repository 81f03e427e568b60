/*
 * Lazily formats a refresh-token failure log from the error message.
 */
package app.rx3

class RefreshTokenFailureLog(
    val error: Throwable
) : () -> Any {
    override fun invoke() = "refreshToken failed: ${error.message}"
}
