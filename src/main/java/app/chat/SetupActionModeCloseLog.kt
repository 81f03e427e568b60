/*
 * Lambda object that returns the fixed log text for closing action mode.
 */
package app.chat

object SetupActionModeCloseLog : () -> String {
    override fun invoke() = "setupActionMode onClose"
}
