package com.norvivex.flex

/**
 * The overlay permission as PermissionsActivity checks and requests it.
 */
object OverlayPermissionHelper {

    /**
     * Whether the app may draw overlays; always true below API 23.
     */
    fun isOverlayGranted(context: android.content.Context): Boolean = AppConfig.hasOverlayPermission(context)

    /**
     * Runs request from API 23 on, where the overlay permission is granted at run time; its result
     * comes back to the caller under requestCode.
     */
    fun requestOverlay(request: () -> Unit, requestCode: Int) {
        AppConfig.runIfApi23(request) {}
    }
}
