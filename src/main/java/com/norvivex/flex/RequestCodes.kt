package com.norvivex.flex

/**
 * Request code of the overlay permission screen; PermissionsActivity.onActivityResult handles it.
 */
const val REQUEST_OVERLAY_PERMISSIONS = 1
