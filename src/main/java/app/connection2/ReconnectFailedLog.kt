/*
 * Builds log text for a failed reconnect from the exception's message.
 */
package app.connection2

internal class ReconnectFailedLog(private val error: Exception) : Function0<Any> {
    override fun invoke(): Any {
        return "StateReconnecting failed: " +error.message
    }
}
