package app.channellist

import android.os.Looper
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A channel in emergency offers "release emergency" to a user allowed to release it; the release goes to the server and clears the emergency. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ChannelListPresenterTest {
    @get:Rule val started = StartedApp()

    private fun config(key: String, value: String) = NorvivexProto.KeyValue.newBuilder().setKey(key).setValue(value).build()

    @Test
    fun releaseEmergencyGoesToTheServerAndClearsIt() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val channels = started.container.channelManager
            val me = started.container.userManager.getCurrentUser()
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            // as the server tells: bob (user 2) raised an emergency on Operations
            started.container.received(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setChannelId(1).addConfig(config("emergency", "2")).build())
            val operations = channels.getChannelById(1)!!
            assertTrue(operations.highPriority)
            val presenter = started.container.featureManager.getFeature(ChannelListPresenter::class.java)
            assertNull(presenter.getItemsFor(operations))

            // the server's user config lets alice release emergencies (rmc)
            started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(me.accountType)
                .setUserId(me.userId).addConfig(config("rmc", "1")).build())
            assertNull(presenter.getItemsFor(channels.getChannelById(2)!!))
            val release = presenter.getItemsFor(operations)!!.single()
            assertEquals(R.string.action_release_emergency, release.title)

            release.performAction(started.app)
            bob.await(MessageType.ChannelState) { m ->
                NorvivexProto.ChannelState.parseFrom(m).let { it.channelId == 1 && it.configList.any { c -> c.key == "emergency" && c.value == "" } }
            }
            started.idleUntil { !channels.getChannelById(1)!!.highPriority }
            assertFalse(channels.getChannelById(1)!!.highPriority)
        }
    }
}
