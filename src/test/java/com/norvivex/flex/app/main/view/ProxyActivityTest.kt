package com.norvivex.flex.app.main.view

import android.content.Intent
import android.view.KeyEvent
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With the remote speaker mic's mode (rsm1), a voice-search long press ends the talk as the PTT long-press-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ProxyActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun voiceSearchKeyEndsTheTalk() {
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("ptt_media_button_mode", "rsm1").commit()
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.show_nothing")).create().startCommand(0, 1).get()
        val ptt = started.container.pttManager
        // the speaker mic's button takes the floor (its media session hands the press to the registrar's receiver)
        service.headsetHandler!!.mediaButtonReceiver!!.onReceive(started.app, Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        // the long press starts the voice search, which the system hands to ProxyActivity
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, Intent("android.speech.action.VOICE_SEARCH_HANDS_FREE")).create().get()
        assertTrue(proxy.isFinishing)
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
    }
}
