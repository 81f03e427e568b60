/*
 * Singleton whose invocation yields the fixed profile navigation log text.
 */
package userprofile

object NavigatingLogMessage : () -> Any {
    override fun invoke(): Any {
        return "Navigating to current user profile"
    }
}
