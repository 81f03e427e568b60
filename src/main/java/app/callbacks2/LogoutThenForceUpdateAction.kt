/*
 * Supplies the fixed log text for logging out before a forced update.
 */
package app.callbacks2

object LogoutThenForceUpdateAction : (() -> Any) {
    override fun invoke(): Any {
        return "logoutThenForceUpdate"
    }
}
