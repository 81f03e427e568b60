package app.call.events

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
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 35: alice, once the server allows her conferences (acptv) during the session, calls a user who takes conferences into a video conference (PTVM) through the server, which opens the call's temporary channel for both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PtvMCallPresenterTest {
    @get:Rule val started = StartedApp()

    @Test
    fun conferenceActionCallsThePeer() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            val bob = users.getUserById(2)!!
            val features = started.container.featureManager
            // an operator allows alice conferences while she is logged in
            started.server!!.setUserConfig("alice", "acptv", "1")
            // the feature is enabled (its context set) on a worker thread, and enabled anew as the config comes in
            fun items() = runCatching { features.getFeature(PtvMCallPresenter::class.java).getItemsFor(bob) }
            started.idleUntil { features.hasFeature(PtvMCallPresenter::class.java) && items().isSuccess }
            assertNull(items().getOrThrow())
            // as the server tells: bob takes part in video conferences
            started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(bob.accountType)
                .setUserId(bob.userId).addConfig(NorvivexProto.KeyValue.newBuilder().setKey("acptv").setValue("1")).build())
            started.idleUntil { items().getOrNull() != null }
            val action = items().getOrThrow()!!.single()
            assertEquals(R.string.action_user_video_push_ptvm_title, action.title)

            // as the server answers the app's permission query of alice's channel
            started.container.received(MessageType.PermissionQuery, NorvivexProto.PermissionQuery.newBuilder()
                .setChannelId(users.getCurrentUser().currentChannel!!.channelId).setPermissions(4).build())
            action.performAction(started.app)
            val call = NorvivexProto.Notification.parseFrom(peer.await(MessageType.Notification) {
                NorvivexProto.Notification.parseFrom(it).type == "PTVM_NORVIVEX_INCOMING_CALL"
            })
            assertEquals(users.getCurrentUser().userId, call.actor)
            // the call's temporary channel is opened on the server for alice and bob
            val channel = NorvivexProto.ChannelState.parseFrom(peer.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary })
            val config = channel.configList.single { it.key == "dynamic_call_config" }.value
            assertEquals(listOf(1.0, 2.0), com.google.gson.Gson().fromJson(config, Map::class.java)["userIdsToAdd"])
            // and alice, its creator, moves bob into it
            peer.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && u.channelId == channel.channelId } }
        }
    }
}
