/*
 * Log-message supplier that returns fixed text for the connect step whenever invoked.
 */
package app.connection2

object ConnectInLabel : Function0<Any> {
    override fun invoke(): Any {
        return "connect <-"
    }
}
