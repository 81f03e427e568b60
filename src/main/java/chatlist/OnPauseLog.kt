/*
 * Supplies the log text for the fragment's onPause.
 */
package chatlist

object OnPauseLog : () -> Any {
    override fun invoke(): Any = "onPause"
}
