package com.norvivex.flex.app.main

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.preference.PreferenceManager
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permissions screen asks for the missing runtime permissions, the battery exemption and the overlay permission. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PermissionsActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun asksForMissingPermissionsBatteryExemptionAndOverlay() {
        PreferenceManager.getDefaultSharedPreferences(started.app).edit()
            .putBoolean("disableBatteryOptimization", true).putBoolean("overlayPermission", true).commit()
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        val shadow = shadowOf(activity)

        val asked = shadow.lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)))
        val overlay = shadow.nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.action)
        assertEquals(1, overlay.requestCode)
        val screens = generateSequence { shadow.nextStartedActivity }.toList()
        val battery = screens.single { it.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }
        assertEquals("package:${started.app.packageName}", battery.dataString)
        assertFalse("it closes before the answers", activity.isFinishing)

        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closesAtOnceWhenAllIsGranted() {
        shadowOf(started.app).grantPermissions(*PermissionsActivity.permissions.toTypedArray())
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }
}
