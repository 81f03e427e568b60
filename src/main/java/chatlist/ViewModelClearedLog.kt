/*
 * Supplies the log text for the view model's onCleared.
 */
package chatlist

object ViewModelClearedLog : () -> Any {
    override fun invoke(): Any = "onCleared dispose"
}
