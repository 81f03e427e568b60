/*
 * Lazily supplies fixed log text for the username update step.
 */
package app.callbacks2

object UpdateUserNameLogMessage : () -> String {
    override fun invoke() = "updateUserName"
}
