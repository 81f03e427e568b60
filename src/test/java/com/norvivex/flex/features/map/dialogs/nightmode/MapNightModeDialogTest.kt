package com.norvivex.flex.features.map.dialogs.nightmode

import android.widget.RadioButton
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import app.map6.ToolbarClickListener
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StartedApp
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map's night-mode button opens the lighting dialog; OK stores the chosen colour, Cancel
 * closes the dialog screen with the colour unchanged. The button is on the Mapbox engine's tactical
 * bar, and that engine's map stops at its native library here (app.map7.MapFragment.kt:235,
 * Mapbox.getInstance), so the test taps the button's own listener with the map screen behind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MapNightModeDialogTest {
    @get:Rule val started = StartedApp()

    /** Taps the map's night-mode button, and in the dialog screen picks green and taps button. */
    private fun pickGreenAndTap(button: Int): FlexDialogActivity {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("map_lighting_color", "BLUE").commit()
        val screen = started.mainScreen().get()
        ToolbarClickListener.navigateListener.onClick(android.view.View(screen))
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val dialog = { dialogs.supportFragmentManager.findFragmentByTag(MapNightModeDialog::class.java.simpleName) }
        started.idleUntil { dialog()?.view != null }
        val view = dialog()!!.requireView()
        assertTrue(view.requireViewById<RadioButton>(R.id.rbNightModeBlue).isChecked)
        view.requireViewById<RadioButton>(R.id.rbNightModeGreen).performClick()
        view.requireViewById<android.view.View>(button).performClick()
        started.idleUntil { dialog() == null }
        assertNull(dialog())
        return dialogs
    }

    @Test
    fun okStoresTheChosenLightingColour() {
        pickGreenAndTap(R.id.btnOk)
        assertEquals("GREEN", PreferenceManager.getDefaultSharedPreferences(started.app).getString("map_lighting_color", null))
    }

    @Test
    fun cancelClosesTheDialogScreenUnchanged() {
        val dialogs = pickGreenAndTap(R.id.btnCancel)
        assertEquals("BLUE", PreferenceManager.getDefaultSharedPreferences(started.app).getString("map_lighting_color", null))
        // the dialog screen closes
        started.idleUntil { dialogs.isFinishing }
        assertTrue(dialogs.isFinishing)
    }
}
