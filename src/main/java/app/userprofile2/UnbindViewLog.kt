/*
 * Lambda object that returns the fixed log text for unbinding a view.
 */
package app.userprofile2

object UnbindViewLog : () -> String {
    override fun invoke() = "unbindView"
}
