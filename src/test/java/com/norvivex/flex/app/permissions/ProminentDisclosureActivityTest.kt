package com.norvivex.flex.app.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.preference.PreferenceManager
import app.observers.ProminentDisclosureFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.legacy.databinding.ProminentDisclosureFragmentBinding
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

/**
 * The location prominent disclosure asks for fine location on accept and closes with the
 * answer; "no" records the disclosure as shown, so LocationPermissionCheck does not open it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ProminentDisclosureActivityTest {
    @get:Rule val started = StartedApp()

    private fun open(): Pair<ProminentDisclosureActivity, ProminentDisclosureFragmentBinding> {
        val screen = Robolectric.buildActivity(ProminentDisclosureActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = screen.supportFragmentManager.findFragmentByTag(ProminentDisclosureFragment.TAG)!!
        return screen to ProminentDisclosureFragmentBinding.bind(fragment.requireView())
    }

    @Test
    fun acceptAsksForLocationAndNoRecordsTheDisclosure() {
        val (screen, view) = open()
        view.acceptButton.performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        assertEquals(1, asked.requestCode)
        assertFalse(screen.isFinishing)
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(screen.isFinishing)

        val (second, secondView) = open()
        secondView.cancelButton.performClick()
        assertTrue(second.isFinishing)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(started.app).getBoolean("share_location_prominent_disclosure", false))
    }
}
