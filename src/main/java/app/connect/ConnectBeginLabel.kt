/*
 * Supplies the fixed text "connect begin" whenever the lambda is invoked.
 */
package app.connect

object ConnectBeginLabel : () -> Any {
    override fun invoke(): Any {
        return "connect begin"
    }
}
