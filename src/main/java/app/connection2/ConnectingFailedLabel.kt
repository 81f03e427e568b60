/*
 * Builds a log line only when invoked, from the failure's message, reason code and reconnect try
 * count.
 */
package app.connection2

class ConnectingFailedLabel(
    private val cause: Exception,
    private val reason: Int,
    private val reconnectTry: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return "StateConnecting failed: ${cause.message} reason-> $reason, reconnectTry: $reconnectTry"
    }
}
