/*
 * Decides whether to show the background location permission screen and stops the location
 * source's updates once permission is granted. Each invoke passes a chain of early exits: below
 * Android 10, when WireUtils.isGooglePlay() is true, when settings turn the dialog off, or when
 * the permission is already held. Only after all of these does it show
 * BackgroundLocationPermissionFragment through DialogController, guarded by the fragment's
 * isRequested flag.
 */
package backgroundlocation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import beacon.presenter.AccountSettings
import androidx.core.content.ContextCompat
import callbacks.PermissionCallback
import com.norvivex.flex.app.permissions.background_location.BackgroundLocationPermissionFragment
import app.connect.AppComponentHolder
import app.wire.WireUtils
import dialog.DialogController
import location2.LocationSource

class BackgroundLocationPermissionHandler(
    private val appContext: Context,
    private val settings: AccountSettings,
    private val locationManager: LocationSource
) : PermissionCallback {

    override fun invoke() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        if (WireUtils.isGooglePlay()) return
        // Not requested again once the user turned the dialog off in the permission screen.
        if (!settings.isShowBackgroundLocationDialog()) return
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
            return
        }
        // the permission screen is shown only once
        if (!BackgroundLocationPermissionFragment.isRequested) {
            // The flag is set before the dialog is shown, so a repeated invoke while the dialog is
            // open does not open a second one.
            BackgroundLocationPermissionFragment.isRequested = true
            AppComponentHolder.getComponent(DialogController::class.java)
                .showDialog(BackgroundLocationPermissionFragment::class.java)
        }
    }

    override fun onPermissionGranted() {
        locationManager.stopUpdates()
    }

    /** ACCESS_BACKGROUND_LOCATION exists from Android 10 (Q) on. */
    override val isSupportLocationAllowedPermanently: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
