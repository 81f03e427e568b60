/*
 * Supplies the fixed log text for a click on the layout body.
 */
package statusmessage.shortcut

object InitOnClickLog : () -> String {
    override fun invoke(): String {
        return "init onClick"
    }
}
