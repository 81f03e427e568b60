package app.dispatch3

import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StandInPeer
import host.StartedApp
import host.checkFirstUserIn
import host.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Outgoing: alice (ufdx) checks bob in the user list's full-duplex mode and starts the group call: bob is called through the server; once bob's app rings and accepts, alice's app opens the call's channel and moves bob into it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class FdxOutgoingCallTest {
    @get:Rule val started = StartedApp()

    @Test
    fun fullDuplexGroupCallCallsTheCheckedUser() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.server!!.setUserConfig("alice", "ufdx", "1")
        val features = started.container.featureManager
        started.idleUntil { runCatching { features.getFeature(FdxCallFeature::class.java).interactor }.isSuccess }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val (screen, fragment) = started.checkFirstUserIn(R.string.action_user_fdx_group_call)
            val controller = fragment.callManager!!
            controller.onActionItemClicked(controller.actionMode!!, controller.actionMode!!.menu.findItem(R.string.action_user_fdx_group_call))
            screen.settle()
            val call = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) { true })
            assertEquals("FDX_NORVIVEX_INCOMING_CALL", call.type)
            assertEquals(1, call.actor)
            // bob's app rings, answers alice's ping and accepts: alice's app opens the call's channel and moves bob into it
            for (type in listOf("FDX_NORVIVEX_OUTGOING_RINGING", "FDX_NORVIVEX_CALL_PONG", "FDX_NORVIVEX_CALL_START")) {
                bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType(type).addUserId(1).build())
            }
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary })
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && u.channelId == channel.channelId } }
        }
    }
}
