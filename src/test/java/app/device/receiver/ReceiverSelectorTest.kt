package app.device.receiver

import android.content.Intent
import android.os.Looper
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.keys3.KeyReceiver
import androidx.preference.PreferenceManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** On a model with its own key intents (CONQUEST S21) the service registers that model's receiver, whose PTT keys work the floor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ReceiverSelectorTest {
    @get:Rule val started = StartedApp()

    @Test
    fun modelPttKeysTakeAndReleaseTheFloor() {
        ShadowBuild.setModel("CONQUEST S21")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager

        started.app.sendBroadcast(Intent(KeyReceiver.ACTION_MEDIA_PTT_DOWN))
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        started.app.sendBroadcast(Intent(KeyReceiver.ACTION_MEDIA_PTT_UP))
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
    }

    /** The hardware-intent receiver every device registers hears an Agold handset's PTT key; bob sees alice take the floor and give it back. */
    @Test
    fun agoldPttBroadcastsTakeAndReleaseTheFloor() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val alice = started.container.userManager.getCurrentUser().accountType
            started.app.sendBroadcast(Intent("com.agold.hy.ptt.down"))
            bob.await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).grantedSession == alice }
            started.app.sendBroadcast(Intent("com.agold.hy.ptt.up"))
            bob.await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).grantedSession == 0 }
        }
    }

    /** A channel knob turned one step on (SOTEN_XL01A) joins the channel after the current one, one step back the one before; the server moves alice. */
    @Test
    fun knobStepJoinsTheNextChannel() {
        ShadowBuild.setModel("SOTEN_XL01A")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.app.sendBroadcast(Intent("com.android.knob.add"))
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.name == "alice" && u.channelId == 1 } }
            val channels = started.container.channelManager
            started.idleUntil { channels.getCurrentChannel().channelId == 1 }
            assertEquals("Operations", channels.getCurrentChannel().name)
            // one more step on, then one back
            started.app.sendBroadcast(Intent("com.android.knob.add"))
            started.idleUntil { channels.getCurrentChannel().channelId == 2 }
            assertEquals("Security", channels.getCurrentChannel().name)
            started.app.sendBroadcast(Intent("com.android.knob.sub"))
            started.idleUntil { channels.getCurrentChannel().channelId == 1 }
            assertEquals("Operations", channels.getCurrentChannel().name)
        }
    }
}
