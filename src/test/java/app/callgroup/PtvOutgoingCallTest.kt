package app.callgroup

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.config.allowPtvCall
import app.config.allowPtvMCall
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import userlist2.UserListFragment

/** alice (ptv) picks bob, who takes video pushes (ptv, acptv), in the user list and taps "Push video": bob is called through the server, once he takes the call it shows as connected on alice's video screen, and his stop closes that screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PtvOutgoingCallTest {
    @get:Rule val started = StartedApp()

    @Test
    fun userVideoPushCallsThePickedUser() = withTheCallActive { bob, video ->
        // bob stops the push: the call ends and alice's video screen closes
        bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTV_NORVIVEX_CALL_STOP").addUserId(1).build())
        started.idleUntil { started.container.sessionService.isFinished() && video.isFinishing }
        assertTrue(video.isFinishing)
    }

    /** alice's cancel image on the active call's video screen ends the call as Back does: bob gets CALL_STOP, the screen closes and alice is back in Root. */
    @Test
    fun cancelImageEndsTheCall() = withTheCallActive { bob, video ->
        // bob's app answers alice's ping, so the call holds for the ping timeout's 10 s yet
        bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "PTV_NORVIVEX_CALL_PING" }
        bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("PTV_NORVIVEX_CALL_PING").addUserId(1).build())
        video.binding.pttBackgroundCancelImage.performClick()
        started.idleUntil { video.isFinishing && started.container.userManager.getCurrentUser().currentChannel?.channelId == 0 }
        assertTrue("the video screen closes at alice's cancel", video.isFinishing)
        assertEquals(0, started.container.userManager.getCurrentUser().currentChannel?.channelId)
        bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "PTV_NORVIVEX_CALL_STOP" }
    }

    /** alice calls bob by "Push video" from the user list; bob's app takes the call and alice's video screen opens with the call connected. */
    private fun withTheCallActive(run: (StandInPeer, TTPtvActivity) -> Unit) {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "ptv", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.server!!.setUserConfig("bob", "ptv", "1")
            started.server!!.setUserConfig("bob", "acptv", "1")
            started.idleUntil { started.container.userManager.getUserById(2)?.let { it.allowPtvCall && it.allowPtvMCall } == true }
            started.idleUntil { started.container.featureManager.hasFeature(PtvCallPresenter::class.java) == true }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.item_users)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val users = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            val list = users.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
            started.idleUntil { list.measure(0, 0); list.layout(0, 0, 480, 800); list.childCount > 0 }
            list.getChildAt(0).performClick()
            started.idleUntil { users.callManager?.actionMode?.menu?.findItem(R.string.action_user_video_push_title) != null }
            val mode = users.callManager!!.actionMode!!
            users.callManager!!.onActionItemClicked(mode, mode.menu.findItem(R.string.action_user_video_push_title))
            screen.settle()
            val call = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) { true })
            assertEquals("PTV_NORVIVEX_INCOMING_CALL", call.type)
            assertEquals(1, call.actor)
            // bob's app answers a push at once: it rings back and takes the call
            for (type in listOf("PTV_NORVIVEX_OUTGOING_RINGING", "PTV_NORVIVEX_CALL_START"))
                bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType(type).addUserId(1).build())
            // the call's temporary channel is opened on the server for alice and bob
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary })
            assertTrue(channel.name, channel.name.startsWith("ptv call #"))
            // and alice's app opens the call's video screen, the call shown as connected
            started.idleUntil { org.robolectric.Shadows.shadowOf(started.app).peekNextStartedActivity()?.component?.className == TTPtvActivity::class.java.name }
            var state: Any? = null
            started.container.getComponent(app.emergency.call.CallStateActions::class.java)!!.getStates().subscribe { state = it }
            started.idleUntil { state is app.emergency.call.Connected }
            assertTrue(state.toString(), state is app.emergency.call.Connected)
            run(bob, Robolectric.buildActivity(TTPtvActivity::class.java, org.robolectric.Shadows.shadowOf(started.app).nextStartedActivity).setup().get())
        }
    }
}
