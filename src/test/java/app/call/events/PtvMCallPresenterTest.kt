package app.call.events

import android.view.MotionEvent
import androidx.preference.PreferenceManager
import app.config.allowPtvMCall
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import host.chooseFirstUsersAction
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

/** alice (acptv) picks bob, who takes conferences (acptv), in the user list and taps "User video push PTVM": bob is called through the server, which opens the call's temporary channel for both; bob's ringing, even after alice's move into it, opens alice's conference screen, which stays (one screen, alice in the call) while the two ping each other, until bob ends the call and it closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PtvMCallPresenterTest {
    @get:Rule val started = StartedApp()

    @Test
    fun conferenceCallsThePickedUserAndEndsWithHim() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "acptv", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            val users = started.container.userManager
            // an operator lets bob take part in video conferences
            started.server!!.setUserConfig("bob", "acptv", "1")
            started.idleUntil { users.getUserById(2)?.allowPtvMCall == true }
            started.idleUntil { started.container.featureManager.hasFeature(PtvMCallPresenter::class.java) }
            // the user list (drawer "Users"): bob's actions; "User video push PTVM" calls him
            started.chooseFirstUsersAction(R.string.action_user_video_push_ptvm_title)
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
            // bob's app rings back only now, after alice's own move into the channel, and alice's conference screen opens
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTVM_NORVIVEX_OUTGOING_RINGING").addUserId(1).build())
            started.idleUntil(10_000) { shadowOf(started.app).peekNextStartedActivity()?.component?.className == TTPtvMActivity::class.java.name }
            assertEquals(TTPtvMActivity::class.java.name, shadowOf(started.app).peekNextStartedActivity()?.component?.className)
            val screen = Robolectric.buildActivity(TTPtvMActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            // alice's app pings bob every 2 s and bob's pings back; the call stays, with one screen
            repeat(2) {
                peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "PTVM_NORVIVEX_CALL_PING" }
                peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTVM_NORVIVEX_CALL_PING").addUserId(1).build())
            }
            assertEquals(channel.channelId, users.getCurrentUser().currentChannel?.channelId)
            assertNull(shadowOf(started.app).nextStartedActivity)
            assertFalse(screen.isFinishing)
            // bob ends the call: his app tells alice and goes back to Root; alice's conference screen closes
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTVM_NORVIVEX_CALL_STOP").addUserId(1).build())
            peer.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(0).build())
            started.idleUntil { screen.isFinishing && users.getCurrentUser().currentChannel?.channelId == 0 }
            assertTrue(screen.isFinishing)
            assertEquals(0, users.getCurrentUser().currentChannel?.channelId)
        }
    }

    @Test
    fun bobLeavesTheGridWhenHeLetsGoOfPttWhileAliceStillTalks() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "acptv", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            started.server!!.setUserConfig("bob", "acptv", "1")
            started.idleUntil { started.container.userManager.getUserById(2)?.allowPtvMCall == true }
            started.idleUntil { started.container.featureManager.hasFeature(PtvMCallPresenter::class.java) }
            started.chooseFirstUsersAction(R.string.action_user_video_push_ptvm_title)
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "PTVM_NORVIVEX_INCOMING_CALL" }
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTVM_NORVIVEX_OUTGOING_RINGING").addUserId(1).build())
            started.idleUntil(10_000) { shadowOf(started.app).peekNextStartedActivity()?.component?.className == TTPtvMActivity::class.java.name }
            val screen = Robolectric.buildActivity(TTPtvMActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "PTVM_NORVIVEX_CALL_PING" }
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTVM_NORVIVEX_CALL_PING").addUserId(1).build())
            // the conference grid (the others in the call, not alice herself): who is shown, and whether talking
            val grid = screen.binding.ptvMCallView.fastAdapter
            fun shown() = (0 until grid.itemCount).map { grid.getItem(it)!!.user.let { u -> u.user.userId to u.isPttOn } }
            // alice holds her PTT button (bob hears of it), bob talks as well, then bob lets go
            screen.binding.imageViewPtvMCallOnAirButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "PTVM_NORVIVEX_PTT_ON" }
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTVM_NORVIVEX_PTT_ON").addUserId(1).build())
            started.idleUntil { shown() == listOf(2 to true) }
            assertEquals(listOf(2 to true), shown())
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTVM_NORVIVEX_PTT_OFF").addUserId(1).build())
            // alice still talks, bob no longer: his tile leaves the grid
            started.idleUntil { shown().isEmpty() }
            assertEquals(emptyList<Pair<Int, Boolean>>(), shown())
        }
    }
}
