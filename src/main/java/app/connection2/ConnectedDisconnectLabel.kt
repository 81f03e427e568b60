/*
 * Supplies the fixed log text for the connected state's disconnect event.
 */
package app.connection2

object ConnectedDisconnectLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateConnected EventDisconnect"
    }
}
