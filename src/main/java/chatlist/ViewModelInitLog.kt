/*
 * Supplies the log text for the start of the view model's init.
 */
package chatlist

object ViewModelInitLog : () -> Any {
    override fun invoke(): Any = "init"
}
