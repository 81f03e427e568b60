/*
 * Supplies the fixed log text for a click on the delete button.
 */
package statusmessage.shortcut

object InitOnDeleteLog : () -> String {
    override fun invoke(): String {
        return "init onDelete"
    }
}
