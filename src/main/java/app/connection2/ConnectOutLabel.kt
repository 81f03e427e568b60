/*
 * Log-message supplier that returns fixed text for the outgoing connect step.
 */
package app.connection2

object ConnectOutLabel : Function0<Any> {
    override fun invoke(): Any {
        return "connect ->"
    }
}
