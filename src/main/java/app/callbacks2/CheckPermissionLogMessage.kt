/*
 * Lazily supplies fixed log text for the permission check and login step.
 */
package app.callbacks2

object CheckPermissionLogMessage : () -> String {
    override fun invoke() = "checkPermissionAndTryLogin"
}
