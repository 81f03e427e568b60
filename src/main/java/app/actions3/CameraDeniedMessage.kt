/*
 * Returns the fixed text shown when the camera permission is denied.
 */
package app.actions3

object CameraDeniedMessage : () -> Any? {
    override operator fun invoke() = "CAMERA permission is denied"
}
