/*
 * Decides on each invoke whether to open the disclosure screen, ask for fine location directly, or
 * do nothing, using values read fresh from the system and PreferenceStore on every call.
 */
package com.norvivex.flex.app.permissions

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norvivex.flex.PreferenceStore
import logging.logDebug
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the share-location prominent disclosure or requests the location permission directly,
 * unless the disclosure has already been shown or the permission is granted.
 */
class LocationPermissionCheck(
    private val activity: AppCompatActivity
) : () -> Unit {
    override fun invoke() {
        val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)
        val first = PreferenceStore(activity).isFirstTimeLocationPermissionAsked()
        // Once this flag is true, invoke returns before the permission is even checked.
        val shown = PreferenceStore(activity).prefs
            .getBoolean("share_location_prominent_disclosure", false)
        logDebug {
            "showShareLocationProminentDisclosure shouldShow=$shouldShow first=$first shown=$shown"
        }

        if (shown) {
            return
        }

        if (ContextCompat.checkSelfPermission(
                activity, ACCESS_FINE_LOCATION
            ) == PERMISSION_GRANTED
        ) {
            logDebug { "permission is granted" }
            return
        }

        // A rationale hint or a first-time ask goes through the disclosure screen; SINGLE_TOP
        // reuses that screen instead of stacking a second copy when it is already on top.
        if (shouldShow || first) {
            activity.startActivity(
                Intent(activity, ProminentDisclosureActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        } else {
            ProminentDisclosureActivity.requiredPermissions
                .also {
                    logDebug { "requestPermission" }
                    // Request code 0 is delivered to the calling activity's result callback, not
                    // to ProminentDisclosureActivity, which acts only on code 1.
                    ActivityCompat.requestPermissions(
                        activity,
                        it, 0
                    )
                }
        }
    }
}
