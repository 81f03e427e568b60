package app.audio

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 126: with the media-button mode "ptt", a headset button press takes the floor and the next press gives it back; with "off" the button is no PTT. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MediaButtonRegistrarTest {
    @get:Rule val started = StartedApp()

    @Test
    fun headsetButtonTogglesTheFloor() {
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("ptt_media_button_mode", "ptt").commit()
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.show_nothing")).create().startCommand(0, 1).get()
        // The media session hands its button intents to the registrar's receiver (MediaSessionCallback);
        // Robolectric's MediaSession routes no button events, so the press goes to that receiver as the session passes it.
        val receiver = service.headsetHandler!!.mediaButtonReceiver!!
        fun press() = receiver.onReceive(started.app, Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
        val ptt = started.container.pttManager

        press()
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        Thread.sleep(650) // a second press within 600 ms is a double click
        press()
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)

        // With the mode set back to off, the button is not PTT any more.
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("ptt_media_button_mode", "off").commit()
        Thread.sleep(250) // past the 200 ms repeat filter
        press()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ptt.getState().requested)
    }
}
