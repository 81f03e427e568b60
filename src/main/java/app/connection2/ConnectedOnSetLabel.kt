/*
 * Supplies the fixed log text for entering the connected state.
 */
package app.connection2

object ConnectedOnSetLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateConnected onSet"
    }
}
