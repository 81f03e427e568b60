/*
 * Supplies a fixed log message for a tap on the shortcut's delete button.
 */
package shortcut

object InitOnDeleteLog : () -> Any {
    override fun invoke(): Any = "init onDelete"
}
