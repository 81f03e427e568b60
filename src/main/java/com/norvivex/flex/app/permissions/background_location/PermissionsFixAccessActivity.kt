package com.norvivex.flex.app.permissions.background_location

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import beacon.presenter.AccountSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks for a runtime permission from an activity of its own, for screens that can't ask from
 * where they are (from Android 11 the background location request has to come from a started
 * activity). The permission is named by EXTRA_TYPE_KEY; the activity shows nothing and finishes
 * with the answer.
 */
class PermissionsFixAccessActivity : Activity(), KoinComponent {

    companion object {
        const val EXTRA_TYPE_KEY = "permission_type"
        const val PERMISSION_TYPE_LOCATION_BACKGROUND = 1

        private const val REQUEST_CODE = 1
    }

    private val settings: AccountSettings by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the request made before is still pending, so it is not made again.
        if (savedInstanceState != null) return
        when (intent.getIntExtra(EXTRA_TYPE_KEY, 0)) {
            PERMISSION_TYPE_LOCATION_BACKGROUND ->
                requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), REQUEST_CODE)
            else -> finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        // As on the background location screen: the answer is recorded, and without a rationale
        // to show (granted, or denied for good) the screen is not offered again.
        settings.locationPermissionBackgroundDismissed = true
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (granted || !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            settings.disableBackgroundLocationDialog()
        }
        BackgroundLocationPermissionFragment.resetState()
        finish()
    }
}
