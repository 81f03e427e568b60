/*
 * Supplies fixed log text for the moment before a reconnect attempt connects.
 */
package app.connection2

internal object ReconnectBeforeLog : Function0<Any> {
    override fun invoke(): Any {
        return "StateReconnecting before connect"
    }
}
