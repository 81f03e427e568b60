/*
 * Supplies the fixed text "unregisterBlueParrott" whenever the lambda is invoked.
 */
package app.connect

object UnregisterBlueParrottLabel : () -> Any {
    override fun invoke(): Any {
        return "unregisterBlueParrott"
    }
}
