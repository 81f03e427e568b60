/*
 * Returns the fixed text that names the overlay permission request.
 */
package app.crash3

object OverlayPermissionLabel : () -> Any {
    override fun invoke(): Any {
        return "requestOverlayPermission"
    }
}
