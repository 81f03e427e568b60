/*
 * Lazily formats a success log that states whether the token is empty rather than printing it.
 */
package app.rx3

class AcquireSuccessLog(
    val manager: TokenManager,
    val token: String
) : () -> Any {
    override fun invoke() = "$manager  acquireToken success isEmpty=${token.isEmpty()}"
}
