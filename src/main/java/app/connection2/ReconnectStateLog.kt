/*
 * Builds log text that reports the attempt count of a reconnecting state.
 */
package app.connection2

internal class ReconnectStateLog(private val state: ReconnectLoop.ReconnectingState) :
    Function0<Any> {
    override fun invoke(): Any {
        return "StateReconnecting onSet try=" + state.attempts
    }
}
