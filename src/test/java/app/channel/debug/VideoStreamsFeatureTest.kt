package app.channel.debug

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import app.bridevel.BrideVelPlugin
import app.connect.AppComponentHolder
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.service.model.DynamicCall
import com.norvivex.libcapture.NorvivexCapture2View
import host.HostOpusCodec
import host.RealFilter
import host.StandInPeer
import host.StartedApp
import host.checkFirstUserIn
import host.settle
import bridevel.BrideVel
import dialog.DialogController
import com.norvivex.flex.features.map.dialogs.mapgoto.MapGoToDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import ptt3.PttFragment2

/**
 * alice (ptvn, a device with a back camera) checks bob in the user list's video streams mode and starts her stream: its
 * temporary channel, naming bob, is opened on the server, alice moves into it and her capture opens, which locks her screen to the
 * stream's (portrait) orientation; the capture screen the stream shows resumes with the capture's surface bound into its view.
 * The capture's encoder is native (HostOpusCodec stands in); the camera itself is a host lack: it previews but gives no frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class, HostOpusCodec::class], instrumentedPackages = ["com.norvivex.flex.jni"])
class VideoStreamsFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun streamOpensItsChannelAndCaptureForTheCheckedUser() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        started.loginSettings()
        started.server!!.setUserConfig("alice", "ptvn", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val features = started.container.featureManager
        started.idleUntil { features.hasFeature(VideoStreamsFeature::class.java) == true }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val (screen, fragment) = started.checkFirstUserIn(R.string.video_streams_call_action_start_title)
            val controller = fragment.callManager!!
            controller.onActionItemClicked(controller.actionMode!!, controller.actionMode!!.menu.findItem(R.string.video_streams_call_action_start_title))
            screen.settle()
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary })
            assertTrue(channel.name, channel.name.startsWith("video stream #alice"))
            val config = channel.configList.single { it.key == "dynamic_call_config" }.value
            assertEquals(listOf(1.0, 2.0), com.google.gson.Gson().fromJson(config, Map::class.java)["userIdsToAdd"])
            // alice moves into her stream's channel
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId == channel.channelId } }
            // the capture, made on the stream's background thread, opens and tells the screens
            started.idleUntil { screen.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
            // the stream shows the capture screen (FlexDialogActivity), whose resume binds the capture's surface into its view
            val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == FlexDialogActivity::class.java.name }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
            val capture = dialogs.supportFragmentManager.fragments.filterIsInstance<VideoStreamsCaptureFragment>().single()
            assertTrue(capture.isResumed)
            val view = capture.requireView().requireViewById<NorvivexCapture2View>(R.id.videoViewCapture)
            assertTrue((0 until view.childCount).any { view.getChildAt(it) is GLSurfaceView })
        }
    }

    /**
     * Back on alice's capture screen (down and up to its dialog's window, as the system sends it) stops her
     * stream: capture ends, she leaves its channel (bob sees her move), the screen closes and the next dialog opens alone.
     */
    @Test
    fun backOnTheCaptureScreenEndsHerStream() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        withBobOnline { bob ->
            val manager = started.container.featureManager.getFeature(VideoStreamsFeature::class.java).getManager()
            val (screen, fragment) = started.checkFirstUserIn(R.string.video_streams_call_action_start_title)
            val actions = fragment.callManager!!
            actions.onActionItemClicked(actions.actionMode!!, actions.actionMode!!.menu.findItem(R.string.video_streams_call_action_start_title))
            screen.settle()
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary }).channelId
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId == channel } }
            started.idleUntil { manager.captureState.value == StreamState.STARTED }
            val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == FlexDialogActivity::class.java.name }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
            val window = dialogs.supportFragmentManager.fragments.filterIsInstance<VideoStreamsCaptureFragment>().single().dialog!!.window!!
            pressBack(window.decorView::dispatchKeyEvent)
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId != channel } }
            started.idleUntil { dialogs.isFinishing }
            assertEquals(StreamState.STOPPED, manager.captureState.value)
            assertTrue(dialogs.isFinishing)
            // the next dialog (the map's go-to form) opens alone
            AppComponentHolder.getComponent(DialogController::class.java)!!.showDialog(MapGoToDialog::class.java)
            val next = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            assertEquals(listOf("MapGoToDialog"), next.supportFragmentManager.fragments.map { it.javaClass.simpleName })
        }
    }

    /**
     * bob is in alice's stream when she ends it with Back; her "streaming video" notification stays, and her tap on it
     * takes her back into the stream's channel, where her capture starts again.
     */
    @Test
    fun tapOnHerStreamsNotificationResumesHerCapture() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        withBobOnline { bob ->
            val manager = started.container.featureManager.getFeature(VideoStreamsFeature::class.java).getManager()
            val (screen, fragment) = started.checkFirstUserIn(R.string.video_streams_call_action_start_title)
            val actions = fragment.callManager!!
            actions.onActionItemClicked(actions.actionMode!!, actions.actionMode!!.menu.findItem(R.string.video_streams_call_action_start_title))
            screen.settle()
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary }).channelId
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId == channel } }
            started.idleUntil { manager.captureState.value == StreamState.STARTED }
            // bob comes in to watch
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(channel).build())
            started.idleUntil { started.container.userManager.getUserById(2)?.currentChannel?.channelId == channel }
            val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == FlexDialogActivity::class.java.name }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
            val window = dialogs.supportFragmentManager.fragments.filterIsInstance<VideoStreamsCaptureFragment>().single().dialog!!.window!!
            pressBack(window.decorView::dispatchKeyEvent)
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId != channel } }
            started.idleUntil { manager.captureState.value == StreamState.STOPPED }
            // her stream's notification is still shown; she taps it
            val notifications = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            val shown = notifications.allNotifications.single { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "alice is streaming video" }
            assertEquals(channel, shadowOf(shown.contentIntent).savedIntent.getIntExtra("channelId", -1))
            assertEquals(ViewMode.VN_CAPTURE.ordinal, shadowOf(shown.contentIntent).savedIntent.getIntExtra("mode", -1))
            Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId == channel } }
            started.idleUntil { manager.captureState.value == StreamState.STARTED }
            assertEquals(StreamState.STARTED, manager.captureState.value)
        }
    }

    /**
     * Watched upright: bob streams to alice as startCall does (the channel naming her, his move in, the ACL, his PTT request);
     * her tap on "bob is streaming video" moves her in and opens the player with its PTT button in the bottom frame; bob's stop
     * (his move back) closes it. bob's call then rings on a dialog screen of its own, whose Accept connects it.
     */
    @Test
    @Config(qualifiers = "port")
    fun tappedStreamPlaysUprightUntilBobStops() {
        withBobOnline { bob ->
            val dialogs = watchBobsStream(bob)
            val player = dialogs.supportFragmentManager.fragments.filterIsInstance<VideoStreamsPlayerFragment>().single()
            started.idleUntil { player.isResumed && dialogs.supportFragmentManager.findFragmentById(R.id.frmBottomPtt) is PttFragment2 }
            val ptt = dialogs.supportFragmentManager.findFragmentById(R.id.frmBottomPtt)!!
            assertSame(player.requireView().requireViewById<ViewGroup>(R.id.frmBottomPtt), ptt.requireView().parent)
            // bob stops his stream: he moves back to his previous channel
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(0).build())
            started.idleUntil { dialogs.isFinishing }
            assertTrue(dialogs.isFinishing)
            // bob calls her: the dialog screen the app starts shows her answer dialog alone and stays; her Accept connects the call
            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(started.container.userManager.getCurrentUser().accountType).build())
            val call = startedDialogScreen()
            started.idleUntil { call.supportFragmentManager.findFragmentByTag("BrideVelDialogIn")?.isResumed == true }
            val shown = call.supportFragmentManager.fragments.filterIsInstance<ptt3.MediaKeyFragment>()
            assertEquals(listOf(BrideVelDialogIn::class.java), shown.map { it.javaClass })
            assertFalse(call.isFinishing)
            shown.single().requireView().requireViewById<android.view.View>(R.id.btnAccept).performClick()
            assertEquals(NorvivexProto.CallRes.Result.accept, NorvivexProto.CallRes.parseFrom(bob.await(MessageType.CallRes) { true }).result)
            val calls = started.container.featureManager.getFeature(BrideVelPlugin::class.java).callManager
            started.idleUntil { calls.getCallInfo()?.state == BrideVel.CallState.ACTIVE }
            assertEquals(BrideVel.CallState.ACTIVE, calls.getCallInfo()?.state)
        }
    }

    /** Back on bob's stream stops the player, takes alice back to her channel and closes the screen for good. */
    @Test
    fun backOnThePlayerTakesHerBackAndClosesIt() {
        withBobOnline { bob ->
            val dialogs = leaveBobsStreamWithBack(bob)
            val dialogManager = AppComponentHolder.getComponent(DialogController::class.java)
            started.idleUntil { dialogs.isFinishing && !dialogManager.hasDialog(VideoStreamsPlayerFragment::class.java) }
            assertFalse(dialogManager.hasDialog(VideoStreamsPlayerFragment::class.java))
            assertTrue(dialogs.isFinishing)
        }
    }

    /**
     * alice opens the map's go-to form (as its Go-to button does) and taps Cancel: the form leaves the dialog
     * registry and its screen closes; bob's stream then plays alone, and her Back on it takes her out of the stream's channel.
     */
    @Test
    fun cancelledGoToLeavesThePlayerAlone() {
        withBobOnline { bob ->
            val dialogManager = AppComponentHolder.getComponent(DialogController::class.java)!!
            dialogManager.showDialog(MapGoToDialog::class.java)
            val goTo = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            val form = goTo.supportFragmentManager.fragments.filterIsInstance<MapGoToDialog>().single()
            form.requireView().requireViewById<android.view.View>(R.id.btnCancel).performClick()
            started.idleUntil { goTo.isFinishing && !dialogManager.hasDialog(MapGoToDialog::class.java) }
            assertFalse(dialogManager.hasDialog(MapGoToDialog::class.java))
            assertTrue(goTo.isFinishing)
            leaveBobsStreamWithBack(bob)
        }
    }

    /**
     * A second stream: bob streams, alice watches, bob stops and she stops with the notification's Stop, so the stream's
     * channel is left empty and goes; bob's next stream notifies alone and its tap plays it, not the dead one.
     */
    @Test
    fun secondStreamPlaysInItsOwnChannelOnceTheFirstIsLeft() {
        withBobOnline { bob ->
            val notifications = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            fun shown() = notifications.allNotifications.filter { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "bob is streaming video" }
            fun channelOf(n: android.app.Notification) = shadowOf(n.contentIntent).savedIntent.getIntExtra("channelId", -1)
            // bob streams as startCall does, and alice taps its notification: she moves in and the player opens
            fun watch(): FlexDialogActivity {
                val channel = bob.opensCallChannel("video stream #bob", DynamicCall(listOf(2, 1), "${System.nanoTime()}", "video stream #bob", 0, 0, 2, 0, true, false))
                bob.send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(true).build())
                started.idleUntil { shown().any { channelOf(it) == channel } }
                assertEquals(listOf(channel), shown().map(::channelOf))
                Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(shown().single().contentIntent).savedIntent).setup()
                bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId == channel } }
                return startedDialogScreen()
            }
            val first = watch()
            // bob stops (moves back to Root); alice stops watching with the notification's Stop and leaves the channel
            val stop = shown().single().actions.single().actionIntent
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(0).build())
            started.idleUntil { first.isFinishing }
            Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(stop).savedIntent).setup()
            started.idleUntil { shown().isEmpty() }
            val player = androidx.lifecycle.ViewModelProvider(watch())[app.videostreams.ui.PlayerViewModel::class.java]
            started.idleUntil { player.currentEvent.value != null }
            assertEquals(channelOf(shown().single()), player.currentEvent.value?.channelId)
        }
    }

    /**
     * The map's go-to form is open on the dialog screen when bob streams and alice taps the notification
     * (its task cleared, the go-to's screen with it): the player opens beside the go-to. Back to the go-to's window closes the go-to
     * alone (it leaves the registry, the player stays and she stays in the stream's channel); a second Back stops the player.
     */
    @Test
    fun backOnTheGoToOverThePlayerClosesTheGoToOnly() {
        withBobOnline { bob ->
            val dialogManager = AppComponentHolder.getComponent(DialogController::class.java)!!
            dialogManager.showDialog(MapGoToDialog::class.java)
            val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.lastOrNull { it.component?.className == FlexDialogActivity::class.java.name }
            val goToScreen = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup()
            assertTrue(goToScreen.get().supportFragmentManager.findFragmentByTag("MapGoToDialog")!!.isResumed)
            goToScreen.pause().stop().destroy()
            val dialogs = watchBobsStream(bob)
            val stream = started.container.userManager.getCurrentUser().currentChannel!!.channelId
            val player = dialogs.supportFragmentManager.fragments.filterIsInstance<VideoStreamsPlayerFragment>().single()
            val goTo = dialogs.supportFragmentManager.fragments.filterIsInstance<MapGoToDialog>().single()
            started.idleUntil { player.isResumed && goTo.isResumed }
            val window = goTo.dialog!!.window!!
            pressBack(window.decorView::dispatchKeyEvent)
            started.idleUntil { dialogs.supportFragmentManager.findFragmentByTag("MapGoToDialog") == null }
            assertTrue(player.isResumed && !dialogs.isFinishing)
            assertFalse(dialogManager.hasDialog(MapGoToDialog::class.java))
            assertEquals(stream, started.container.userManager.getCurrentUser().currentChannel!!.channelId)
            // her second Back stops the player: she leaves the stream's channel and the screen closes
            pressBack(dialogs::dispatchKeyEvent)
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId != stream } }
            started.idleUntil { dialogs.isFinishing }
            assertTrue(dialogs.isFinishing)
        }
    }

    /** The dialog screen that the app starts (the last one, once it is started), built from its intent. */
    private fun startedDialogScreen(): FlexDialogActivity {
        var intent: android.content.Intent? = null
        started.idleUntil { intent = generateSequence { shadowOf(started.app).nextStartedActivity }.lastOrNull { it.component?.className == FlexDialogActivity::class.java.name }; intent != null }
        return Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
    }

    /** KEYCODE_BACK down and up, to the screen or the dialog window that has the keys. */
    private fun pressBack(dispatch: (KeyEvent) -> Boolean) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dispatch(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    /** She taps bob's stream, the player opens alone, and her Back on it takes her back to her channel (bob sees it); its screen is returned. */
    private fun leaveBobsStreamWithBack(bob: StandInPeer): FlexDialogActivity {
        val home = started.container.userManager.getCurrentUser().currentChannel!!.channelId
        val dialogs = watchBobsStream(bob)
        val player = dialogs.supportFragmentManager.fragments.filterIsInstance<VideoStreamsPlayerFragment>().single()
        started.idleUntil { player.isResumed }
        assertEquals(listOf(player), dialogs.supportFragmentManager.fragments.filterIsInstance<ptt3.MediaKeyFragment>())
        pressBack(dialogs::dispatchKeyEvent)
        bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId == home } }
        return dialogs
    }

    /** alice (ptvn) logs in, and bob, online, is handed to the test. */
    private fun withBobOnline(test: (StandInPeer) -> Unit) {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "ptvn", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.idleUntil { started.container.featureManager.hasFeature(VideoStreamsFeature::class.java) == true }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            test(bob)
        }
    }
    /**
     * bob streams to alice as startCall does (the channel naming her, his move in, the ACL, his PTT request); her tap on
     * "bob is streaming video" moves her in (bob sees it) and starts the dialog screen, which is returned.
     */
    private fun watchBobsStream(bob: StandInPeer): FlexDialogActivity {
        val channel = bob.opensCallChannel("video stream #bob", DynamicCall(listOf(2, 1), "1", "video stream #bob", 0, 0, 2, 0, true, false))
        bob.send(MessageType.ACL, NorvivexProto.ACL.newBuilder().setChannelId(channel).setInheritAcls(false)
            .addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setGroup("all").setDeny(4))
            .addAllAcls(listOf(2, 2, 1).map { NorvivexProto.ACL.ChanACL.newBuilder().setUserId(it).setGrant(4).build() }).build())
        bob.send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(true).build())
        val notifications = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun shown() = notifications.allNotifications.firstOrNull { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "bob is streaming video" }
        started.idleUntil { shown() != null }
        Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(shown()!!.contentIntent).savedIntent).setup()
        bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 1 && u.channelId == channel } }
        started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
        return Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
    }
}
