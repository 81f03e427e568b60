/*
 * Lambda object that returns the fixed log text for binding a view.
 */
package app.userprofile2

object BindViewLog : () -> String {
    override fun invoke() = "bindView"
}
