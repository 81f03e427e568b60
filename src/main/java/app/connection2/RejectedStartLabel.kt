/*
 * Supplies the fixed log text for the rejected state's start event.
 */
package app.connection2

object RejectedStartLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateRejected EventStart"
    }
}
