/*
 * Posts the overlay permission label to the event bus, then opens the system overlay-permission
 * screen for the activity's package under request code 1.
 */
package app.crash3

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.norvivex.flex.app.main.PermissionsActivity
import download.EventBus

class OverlayPermissionRequest(val activity: PermissionsActivity) : () -> Unit {
    override fun invoke() {
        EventBus.post(OverlayPermissionLabel)
        val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity.packageName}")
        )
        activity.startActivityForResult(intent, 1)
    }
}
