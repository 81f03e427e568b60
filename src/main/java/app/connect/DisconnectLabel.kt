/*
 * Supplies the fixed text "disconnect" whenever the lambda is invoked.
 */
package app.connect

object DisconnectLabel : () -> Any {
    override fun invoke(): Any {
        return "disconnect"
    }
}
