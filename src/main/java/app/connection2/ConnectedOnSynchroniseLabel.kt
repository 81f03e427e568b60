/*
 * Supplies the fixed log text for the connected state's synchronise event.
 */
package app.connection2

object ConnectedOnSynchroniseLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateConnected EventOnSynchronise"
    }
}
