package com.norvivex.flex.service.hardware.samsung

import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import app.samsung.SamsungLicenseReceiver
import android.os.Looper
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.PlatformAudioParameters
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** On a Samsung XCover the side (PTT) key, as Knox reports it to the manifest receiver, works the floor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class SamsungBroadcastReceiverWrapperTest {
    @get:Rule val started = StartedApp()

    /** A new process has no key service of an earlier one (the receiver keeps it in a static field). */
    @Before
    fun newProcess() {
        SamsungLicenseReceiver.keyService = null
    }

    /** Knox's hard-key report of the PTT side key (key code 1015): report type 1 pressed, 2 released. */
    private fun sideKey(reportType: Int) = started.app.sendBroadcast(
        Intent("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")
            .setClass(started.app, SamsungBroadcastReceiverWrapper::class.java)
            .putExtra("com.samsung.android.knox.intent.extra.KEY_CODE", 1015)
            .putExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE", reportType))

    @Test
    fun sideKeyTakesAndReleasesTheFloor() {
        ShadowBuild.setModel("SM-G715FN")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager

        sideKey(1)
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        sideKey(2)
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
    }

    /** The critical-communication control key (as the device sends it, a key event) works the floor and the audio's PTT mode. */
    @Test
    @Config(shadows = [PlatformAudioParameters::class])
    fun controlKeyTakesAndReleasesTheFloor() {
        ShadowBuild.setModel("SM-G715FN")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager
        fun controlKey(action: Int) = started.app.sendBroadcast(Intent("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")
            .setClass(started.app, SamsungBroadcastReceiverWrapper::class.java)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, 1015)))
        val audio = shadowOf(started.app.getSystemService(AudioManager::class.java))

        controlKey(KeyEvent.ACTION_DOWN)
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)
        assertEquals("1", audio.getParameter("ptt_mode"))

        controlKey(KeyEvent.ACTION_UP)
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
        assertEquals("0", audio.getParameter("ptt_mode"))
    }
}
