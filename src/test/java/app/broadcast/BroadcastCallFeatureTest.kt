package app.broadcast

import android.view.MotionEvent
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StandInPeer
import host.StartedApp
import host.checkFirstUserIn
import host.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** alice (abcall) checks bob in the user list's broadcast mode and starts the broadcast call: its temporary channel, naming bob as listener, is opened on the server, bob listens to it, and alice's PTT press and release on the call screen reach him as her floor and its release. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class BroadcastCallFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun broadcastCallOpensItsChannelForTheCheckedUser() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "abcall", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val features = started.container.featureManager
        started.idleUntil { features.hasFeature(BroadcastCallFeature::class.java) == true }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val (screen, fragment) = started.checkFirstUserIn(R.string.broadcast_call_action_start_title)
            val controller = fragment.callManager!!
            controller.onActionItemClicked(controller.actionMode!!, controller.actionMode!!.menu.findItem(R.string.broadcast_call_action_start_title))
            screen.settle()
            val call = shadowOf(started.app).nextStartedActivity
            assertEquals(BroadcastCallActivity::class.java.name, call.component!!.className)
            val activity = Robolectric.buildActivity(BroadcastCallActivity::class.java, call).setup().get()
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary })
            assertTrue(channel.name.startsWith("broadcast call #"))
            val config = channel.configList.single { it.key == "dynamic_call_config" }.value
            assertEquals(listOf(2.0), com.google.gson.Gson().fromJson(config, Map::class.java)["userIdsToAdd"])
            // alice, its creator, makes bob listen to the call's channel, and once she is in it (the start waits 10 s) her call screen lets her talk:
            // held, her PTT button gives bob her floor in the call's channel; let go, its release
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && channel.channelId.toLong() in u.listeningChannelsList } }
            val ptt = activity.requireViewById<android.view.View>(R.id.btnPtt)
            started.idleUntil(15_000) { ptt.isEnabled }
            assertEquals(started.app.getString(R.string.push_to_talk), activity.requireViewById<android.widget.TextView>(R.id.tvPttText).text.toString())
            val alice = started.container.userManager.getCurrentUser().accountType
            ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            bob.await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).let { f -> f.channelId == channel.channelId && f.grantedSession == alice } }
            ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
            bob.await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).let { f -> f.channelId == channel.channelId && f.grantedSession == 0 } }
        }
    }

    @Test
    fun movedOutOfTheCallChannelAliceEndsTheBroadcastBackInHerChannel() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "abcall", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val features = started.container.featureManager
        started.idleUntil { features.hasFeature(BroadcastCallFeature::class.java) == true }
        val users = started.container.userManager
        val home = users.getCurrentUser().currentChannel!!.channelId
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { users.getUserById(2) != null }
            val (screen, fragment) = started.checkFirstUserIn(R.string.broadcast_call_action_start_title)
            val controller = fragment.callManager!!
            controller.onActionItemClicked(controller.actionMode!!, controller.actionMode!!.menu.findItem(R.string.broadcast_call_action_start_title))
            screen.settle()
            Robolectric.buildActivity(BroadcastCallActivity::class.java, shadowOf(started.app).nextStartedActivity).setup()
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary }).channelId
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && channel.toLong() in u.listeningChannelsList } }
            started.idleUntil { users.getCurrentUser().currentChannel?.channelId == channel }
            // bob, a dispatcher, moves alice out of the call's channel, back to hers: her broadcast ends
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(users.getCurrentUser().accountType).setChannelId(home).build())
            val store = features.getFeature(BroadcastCallFeature::class.java).controller.store
            started.idleUntil { store.currentBroadcastCall == BroadcastListenerManager.NO_BROADCAST }
            assertEquals(BroadcastListenerManager.NO_BROADCAST, store.currentBroadcastCall)
            assertEquals(home, users.getCurrentUser().currentChannel?.channelId)
        }
    }

    /** bob, a listener, leaves during the call and logs in again: alice makes him listen to the call's channel once more. */
    @Test
    fun aListenerWhoLeavesAndComesBackListensAgain() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "abcall", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val features = started.container.featureManager
        started.idleUntil { features.hasFeature(BroadcastCallFeature::class.java) == true }
        val users = started.container.userManager
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        // carol's short visit takes session 2, so bob's session is not his user id (2)
        StandInPeer(port, "carol", "carol-pass").close()
        val bob = StandInPeer(port, "bob", "bob-pass")
        started.idleUntil { users.getUserById(2)?.online == true }
        val (screen, fragment) = started.checkFirstUserIn(R.string.broadcast_call_action_start_title)
        val controller = fragment.callManager!!
        controller.onActionItemClicked(controller.actionMode!!, controller.actionMode!!.menu.findItem(R.string.broadcast_call_action_start_title))
        screen.settle()
        Robolectric.buildActivity(BroadcastCallActivity::class.java, shadowOf(started.app).nextStartedActivity).setup()
        val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary }).channelId
        bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && channel.toLong() in u.listeningChannelsList } }
        bob.close()
        started.idleUntil { users.getUserById(2)?.online == false }
        StandInPeer(port, "bob", "bob-pass").use { back ->
            back.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && channel.toLong() in u.listeningChannelsList } }
        }
    }
}
