package com.norvivex.flex.features.map.dialogs.nightmode

import android.os.Looper
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 66: the map lighting dialog shows the stored colour and OK stores the chosen one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MapNightModeDialogTest {
    @get:Rule val started = StartedApp()

    @Test
    fun okStoresTheChosenLightingColour() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        prefs.edit().putString("map_lighting_color", "BLUE").commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = MapNightModeDialog()
        activity.supportFragmentManager.beginTransaction().add(dialog, "night").commitNow()
        val view = dialog.dialog!!.window!!.decorView

        assertTrue(view.requireViewById<RadioButton>(R.id.rbNightModeBlue).isChecked)
        view.requireViewById<RadioButton>(R.id.rbNightModeGreen).performClick()
        view.requireViewById<android.view.View>(R.id.btnOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("GREEN", prefs.getString("map_lighting_color", null))
    }
}
