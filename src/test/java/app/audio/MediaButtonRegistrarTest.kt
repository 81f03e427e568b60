package app.audio

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.hardware.mediabutton.RsmWarningDialog
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StartedApp
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** With the media-button mode "ptt", a headset button press takes the floor and the next press gives it back; with "off" the button is no PTT. */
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

    /**
     * The remote speaker mic's warning (mode rsm1): the speaker mic's key 85 (play/pause) shows the warning on the dialog
     * screen; her Close takes it away with the screen, and the next key 85 shows it again.
     */
    @Test
    fun rsmPlayPauseKeyShowsTheWarningAgainAfterItsClose() {
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("ptt_media_button_mode", "rsm1").commit()
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.show_nothing")).create().startCommand(0, 1).get()
        // the dialogs open over the main screen in front
        started.mainScreen()
        val receiver = service.headsetHandler!!.mediaButtonReceiver!!
        // the key 85 as the session passes it; the dialog screen it starts, if any
        fun playPause(): FlexDialogActivity? {
            receiver.onReceive(started.app, Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)))
            val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.component?.className == FlexDialogActivity::class.java.name }
            return intent?.let { Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup().get() }
                ?.also { dialogs -> started.idleUntil { dialogs.supportFragmentManager.fragments.any { it is RsmWarningDialog && it.view != null } } }
        }

        val dialogs = playPause()!!
        val warning = dialogs.supportFragmentManager.fragments.filterIsInstance<RsmWarningDialog>().single().requireView()
        assertEquals(started.app.getString(R.string.rsm1_warning_title), warning.requireViewById<TextView>(R.id.tv_title).text.toString())
        warning.requireViewById<View>(R.id.btn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogs.isFinishing)

        assertEquals(listOf("RsmWarningDialog"), playPause()?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName })
    }
}
