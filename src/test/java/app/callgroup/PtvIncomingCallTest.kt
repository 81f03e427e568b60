package app.callgroup

import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.model.DynamicCall
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Received: bob pushes video to alice as the app's outgoing side does; her app rings him back and takes the call at once, her video screen opens once he moves her into the call's channel and stays while the two ping, her cancel image ends the call (bob gets CALL_STOP, she is back in Root), and a second push rings again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PtvIncomingCallTest {
    @get:Rule val started = StartedApp()

    @Test
    fun bobsPushOpensAlicesVideoScreen() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "ptv", "1")
        started.server!!.setUserConfig("alice", "acptv", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null && started.container.featureManager.hasFeature(PtvCallPresenter::class.java) }
            fun notify(type: String) = bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType(type).addUserId(1).build())
            fun awaitNotice(type: String) = bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == type }
            notify("PTV_NORVIVEX_INCOMING_CALL")
            awaitNotice("PTV_NORVIVEX_OUTGOING_RINGING")
            awaitNotice("PTV_NORVIVEX_CALL_START")
            // bob's app opens the call's channel (direct, bob first and its creator) and moves himself and alice in
            val name = "ptv call #" + System.currentTimeMillis()
            bob.opensCallChannel(name, DynamicCall(listOf(2, 1), name.substring(10), name, 0, 0, 2, 0, direct = true), users.getCurrentUser().accountType)
            started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == TTPtvActivity::class.java.name }
            val intent = shadowOf(started.app).nextStartedActivity
            assertEquals(TTPtvActivity::class.java.name, intent?.component?.className)
            assertFalse(intent.getBooleanExtra("in_out_call", true))
            val video = Robolectric.buildActivity(TTPtvActivity::class.java, intent).setup().get()
            repeat(2) { awaitNotice("PTV_NORVIVEX_CALL_PING"); notify("PTV_NORVIVEX_CALL_PING") }
            assertFalse(video.isFinishing)
            // her cancel image ends the call: bob gets CALL_STOP, her screen closes and she is back in Root
            video.binding.pttBackgroundCancelImage.performClick()
            started.idleUntil { video.isFinishing && users.getCurrentUser().currentChannel?.channelId == 0 }
            assertTrue(video.isFinishing)
            assertEquals(0, users.getCurrentUser().currentChannel?.channelId)
            awaitNotice("PTV_NORVIVEX_CALL_STOP")
            // bob's app goes back to Root too; his next push rings again
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(0).build())
            notify("PTV_NORVIVEX_INCOMING_CALL")
            awaitNotice("PTV_NORVIVEX_OUTGOING_RINGING")
        }
    }

    /** With the call up and bob talking, his camera goes off and on again: alice's screen hints "camera on" the second time too. */
    @Test
    fun bobsCameraBackOnShowsTheCameraOnHint() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "ptv", "1")
        started.server!!.setUserConfig("alice", "acptv", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null && started.container.featureManager.hasFeature(PtvCallPresenter::class.java) }
            fun notify(type: String) = bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType(type).addUserId(1).build())
            notify("PTV_NORVIVEX_INCOMING_CALL")
            bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "PTV_NORVIVEX_CALL_START" }
            val name = "ptv call #" + System.currentTimeMillis()
            bob.opensCallChannel(name, DynamicCall(listOf(2, 1), name.substring(10), name, 0, 0, 2, 0, direct = true), users.getCurrentUser().accountType)
            started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == TTPtvActivity::class.java.name }
            val video = Robolectric.buildActivity(TTPtvActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            // bob talks, so his is the video alice's screen plays
            val talker = users.getUserById(2)!!
            notify("PTV_NORVIVEX_PTT_ON")
            started.idleUntil { video.currentSession == talker }
            // his camera goes off, then on again, fed to the screen's own view model (a PTV camera notice from the server never reaches it)
            video.viewModel.cameraState.value = talker to false
            assertEquals("${talker.name} " + video.getString(R.string.video_hint_camera_off), ShadowToast.getTextOfLatestToast())
            video.viewModel.cameraState.value = talker to true
            assertEquals("${talker.name} " + video.getString(R.string.video_hint_camera_on), ShadowToast.getTextOfLatestToast())
        }
    }
}
