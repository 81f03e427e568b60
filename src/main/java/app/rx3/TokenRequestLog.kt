/*
 * Lazily formats a log line naming the manager, the service and the user the token is requested
 * for.
 */
package app.rx3

class TokenRequestLog(
    val manager: TokenManager,
    val lwpService: SessionApi?
) : () -> Any {
    override fun invoke() = "$manager  lwpService=$lwpService " +
            "lwpService.getToken(${manager.user})"
}
