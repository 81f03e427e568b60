package com.norvivex.flex.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.NumberPicker
import com.norvivex.flex.PreferenceStore
import org.robolectric.shadows.ShadowDialog
import android.preference.EditTextPreference
import android.preference.Preference
import androidx.preference.PreferenceManager
import app.menu.PhraseHasher
import com.norvivex.flex.app.main.FlexApplication
import host.RealFilter
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import android.preference.ListPreference
import app.connection3.ConnectionInfo
import com.norvivex.flex.ptt100.R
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
import settings.SettingsProvider

/**
 * The settings screen (opened from its drawer item, closed by the settings feature's flex.close.settings broadcast) and the connection settings (editable while logged out, the port
 * range, the password kept with its hash).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class PreferencesTest {
    @get:Rule val started = StartedApp()

    private fun open(): Preferences = Robolectric.buildActivity(Preferences::class.java).setup().get()

    @Test
    fun settingsOpenFromTheDrawerAndCloseWhenTheSettingsFeatureGoes() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = started.mainScreen().get()
        main.tapDrawerItem(R.string.action_settings_title)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Preferences::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(Preferences::class.java, intent).setup().get()
        // a list setting's summary is its entry
        assertEquals("Half volume", (screen.findPreference("event_sounds_percent") as ListPreference).summary)
        // The PTT auto test is taken off the audio settings (Preferences.java:831), and nothing reads its values
        assertEquals(null, screen.findPreference("audio_ptt_auto_test_screen"))

        assertFalse(screen.isFinishing)
        SettingsProvider().apply { context = started.app }.dispose2()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun connectionFieldsAreCheckedAndThePasswordIsStoredWithItsHash() {
        val screen = open()
        fun change(key: String, value: String): Boolean {
            val pref = screen.findPreference(key) as Preference
            assertTrue("$key editable while logged out", pref.isEnabled)
            return pref.onPreferenceChangeListener.onPreferenceChange(pref, value)
        }
        assertTrue(change("port", "8080"))
        assertEquals("8080", (screen.findPreference("port") as EditTextPreference).summary)
        assertFalse(change("port", "70000"))
        assertFalse(change("port", "0"))
        assertFalse(change("port", "eighty"))
        assertTrue(change("server", "10.0.0.7"))

        change("userphrase", "erin-pass")
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        assertEquals("erin-pass", prefs.getString("userphrase", null))
        assertEquals(PhraseHasher.hashPhrase("erin-pass"), prefs.getString("huserphrase", null))
    }

    /** Settings (from the drawer) → Map → "Map zoom", 16 picked and confirmed: the map's zoom setting is 16. */
    @Test
    fun mapZoomPickedInSettingsIsStored() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = started.mainScreen().get()
        main.tapDrawerItem(R.string.action_settings_title)
        val screen = Robolectric.buildActivity(Preferences::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = screen.preferenceScreen
        root.onItemClick(screen.listView, null, (0 until root.rootAdapter.count).first { (root.rootAdapter.getItem(it) as? Preference)?.key == "pref_local_map_zoom" }, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<NumberPicker>(R.id.dialog_number_pick)!!.value = 16
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(16, PreferenceStore(started.app).getMapZoom())
    }
}
