package callbacks

/**
 * Implementers must provide both entry points, invoke() and onPermissionGranted().
 */
interface PermissionCallback {

	fun invoke()

	fun onPermissionGranted()
}
