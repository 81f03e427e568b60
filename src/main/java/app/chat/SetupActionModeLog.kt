/*
 * Lambda object that returns the fixed log text for setting up action mode.
 */
package app.chat

object SetupActionModeLog : () -> String {
    override fun invoke() = "setupActionMode"
}
