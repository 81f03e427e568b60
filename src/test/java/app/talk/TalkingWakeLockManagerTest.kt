package app.talk

import android.view.WindowManager
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connect.VarintBuffer
import app.connection3.ConnectionInfo
import app.controller.PlaybackController
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import host.HostOpusCodec
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** bob talks on the channel while alice's app is in the background; with the setting on, his voice wakes the screen and brings the app forward over the keyguard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [HostOpusCodec::class], instrumentedPackages = ["com.norvivex.flex.jni"])
class TalkingWakeLockManagerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun bobsTalkWakesAndRaisesTheApp() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        prefs.edit().putBoolean("bring_to_foreground_on_ptt", true).commit()
        val port = prefs.getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val bob = started.container.userManager.getUserById(2)!!
            val ptt = started.container.getComponent(PlaybackController::class.java)!!
            peer.send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(true).build())
            started.idleUntil { ptt.getState().granted == 2 }
            shadowOf(started.app).clearNextStartedActivities()
            // bob's voice: plain Opus packets (header type 4) of his session
            for (seq in 1..12) {
                val packet = ByteArray(16)
                val writer = VarintBuffer(packet)
                writer.writeByte(0x80)
                writer.writeVarint(bob.accountType.toLong())
                writer.writeVarint(seq.toLong())
                writer.writeVarint(3)
                writer.writeBytes(byteArrayOf(1, 2, 3))
                peer.voice(packet.copyOf(writer.position))
            }
            val talking = started.container.featureManager.getFeature(TalkingWakeLockManager::class.java)
            started.idleUntil { talking.isWakeLockHeld() && shadowOf(started.app).peekNextStartedActivity() != null }
            assertTrue(talking.wakeLock!!.isHeld)
            val raised = shadowOf(started.app).nextStartedActivity
            assertEquals(MainDrawerActivity::class.java.name, raised.component!!.className)
            assertTrue(raised.getBooleanExtra("release_keyguard", false))
            // his voice ends: the audio output pauses after a second without frames and the lock is let go
            started.idleUntil { !talking.isWakeLockHeld() }
            assertFalse(talking.isWakeLockHeld())
        }
    }

    /** bob talks past the lock's 5 s timeout: when his voice ends, alice's main screen no longer shows over the keyguard nor keeps the screen on. */
    @Test
    fun longTalkLetsTheScreenGoWhenItEnds() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        prefs.edit().putBoolean("bring_to_foreground_on_ptt", true).commit()
        val screen = started.mainScreen().get()
        val port = prefs.getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val bob = started.container.userManager.getUserById(2)!!
            val ptt = started.container.getComponent(PlaybackController::class.java)!!
            peer.send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(true).build())
            started.idleUntil { ptt.getState().granted == 2 }
            for (seq in 1..12) {
                val packet = ByteArray(16)
                val writer = VarintBuffer(packet)
                writer.writeByte(0x80)
                writer.writeVarint(bob.accountType.toLong())
                writer.writeVarint(seq.toLong())
                writer.writeVarint(3)
                writer.writeBytes(byteArrayOf(1, 2, 3))
                peer.voice(packet.copyOf(writer.position))
            }
            val talking = started.container.featureManager.getFeature(TalkingWakeLockManager::class.java)
            started.idleUntil { talking.isWakeLockHeld() && shadowOf(screen).showWhenLocked }
            assertTrue(shadowOf(screen).showWhenLocked)
            // his talk outlasts the lock's timeout
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            assertFalse(talking.isWakeLockHeld())
            // his voice ends: the screen is let go as well
            started.idleUntil { !shadowOf(screen).showWhenLocked }
            assertFalse(shadowOf(screen).showWhenLocked)
            assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            assertEquals(null, talking.wakeLock)
        }
    }
}
