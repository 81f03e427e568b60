/*
 * Supplies the log text for the fragment's onCreate.
 */
package chatlist

object OnCreateLog : () -> Any {
    override fun invoke(): Any = "onCreate"
}
