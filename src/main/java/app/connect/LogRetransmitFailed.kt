/*
 * A log-message supplier that includes the captured exception's message, which may be null.
 */
package app.connect

internal class LogRetransmitFailed(
    private val exception: Exception,
) : () -> Any {
    override fun invoke(): Any = "retransmitToLocalSocket: failed: ${exception.message}"
}
