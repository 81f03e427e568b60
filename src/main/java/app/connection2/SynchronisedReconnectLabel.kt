/*
 * Supplies the fixed log text for the synchronised state's reconnect event.
 */
package app.connection2

object SynchronisedReconnectLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateSynchronised EventReconnect"
    }
}
