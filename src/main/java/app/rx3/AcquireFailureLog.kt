/*
 * Lazily formats a token-acquisition failure log from the manager and the error message.
 */
package app.rx3

class AcquireFailureLog(
    val manager: TokenManager,
    val error: Throwable
) : () -> Any {
    override fun invoke() = "$manager acquireToken failed: ${error.message}"
}
