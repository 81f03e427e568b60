package com.norvivex.flex.features.emergency.view

import android.os.Looper
import android.view.View
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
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

/** Job 82: the red emergency screen goes up on the dialog stack, shows the synchronised connection (no disconnected overlay), and goes when finished. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyRedFragmentTest {
    @get:Rule val started = StartedApp()

    @Test
    fun redScreenShowsTheSynchronisedConnectionAndGoesAwayWhenFinished() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        EmergencyRedFragment.showEmergencyScreen()
        val screen = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(EmergencyRedFragment.isEmergencyScreenShown())
        val red = screen.supportFragmentManager.fragments.filterIsInstance<EmergencyRedFragment>().single().requireView()

        assertEquals(View.VISIBLE, red.requireViewById<View>(R.id.clSynchronization).visibility)
        assertEquals(View.GONE, red.requireViewById<View>(R.id.clDisconnectedOverlay).visibility)

        EmergencyRedFragment.finishEmergencyScreen()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(EmergencyRedFragment.isEmergencyScreenShown())
    }
}
