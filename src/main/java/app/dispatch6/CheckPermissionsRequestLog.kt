/*
 * Supplies the fixed log text for the permission check in the version check screen.
 */
package app.dispatch6

object CheckPermissionsRequestLog : Function0<Any> {
    override fun invoke() = "checkPermissionsAndRequestIfNeeded"
}
