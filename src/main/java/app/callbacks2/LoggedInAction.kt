/*
 * Supplies the fixed log text for a logged-in event, built only when called.
 */
package app.callbacks2

object LoggedInAction : (() -> Any) {
    override fun invoke(): Any {
        return "loggedIn"
    }
}
