/*
 * Supplies the fixed log text for entering the connecting state.
 */
package app.connection2

object ConnectingOnSetLabel : Function0<Any> {
    override fun invoke(): Any {
        return "StateConnecting onSet"
    }
}
