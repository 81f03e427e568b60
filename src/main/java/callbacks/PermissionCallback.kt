package callbacks

/**
 * Implementers must provide both entry points, invoke() and onPermissionGranted().
 */
interface PermissionCallback {

	fun invoke()

	fun onPermissionGranted()

	/** Whether the system offers location "allowed all the time" as a permission of its own. */
	val isSupportLocationAllowedPermanently: Boolean
}
