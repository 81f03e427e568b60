package com.norvivex.flex.features.map.dialogs.mapgoto

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The go-to-coordinates form flags an empty or out-of-range field, the first bad one per OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MapGoToDialogTest {
    @get:Rule val started = StartedApp()

    @Test
    fun badCoordinatesAreFlaggedOneFieldAtATime() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = MapGoToDialog()
        activity.supportFragmentManager.beginTransaction().add(dialog, "goto").commitNow()
        val view = dialog.dialog!!.window!!.decorView
        val lat = view.requireViewById<EditText>(R.id.etLatitude)
        val lon = view.requireViewById<EditText>(R.id.etLongitude)
        val ok = view.requireViewById<android.view.View>(R.id.btnOk)

        lat.setText("90.5")
        lon.setText("")
        ok.performClick()
        assertEquals(activity.getString(R.string.map_goto_dialog_wrong_latitude_format), lat.error)
        assertNull(lon.error)

        lat.setText(" -90 ")
        ok.performClick()
        assertEquals(activity.getString(R.string.field_should_not_be_empty), lon.error)

        lon.setText("180.01")
        ok.performClick()
        assertEquals(activity.getString(R.string.map_goto_dialog_wrong_longitude_format), lon.error)
    }
}
