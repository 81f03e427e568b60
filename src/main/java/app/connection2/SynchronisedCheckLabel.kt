/*
 * Supplies the fixed log text for the synchronised state's check event.
 */
package app.connection2

object SynchronisedCheckLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateSynchronised EventCheck"
    }
}
