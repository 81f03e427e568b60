/*
 * Supplies the fixed log text for the connected state's reconnect event.
 */
package app.connection2

object ConnectedReconnectLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateConnected EventReconnect"
    }
}
