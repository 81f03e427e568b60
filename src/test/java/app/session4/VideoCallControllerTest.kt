package app.session4

import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.config.UserProfile2
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity
import com.norvivex.flex.service.model.DynamicCall
import com.norvivex.libcapture.NorvivexCapture
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.HostOpusCodec
import host.StandInPeer
import host.chooseFirstUsersAction
import host.settle
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera

/** The user list's video call action on a user who takes video calls (v_call) rings that user through the server; an answered or accepted call opens alice's call screen (TTVideoActivity), the call's end from either side closes it, and the next video call goes out and rings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [HostOpusCodec::class], instrumentedPackages = ["com.norvivex.flex.jni"])
class VideoCallControllerTest {
    @get:Rule val started = StartedApp()

    private fun rights(user: UserProfile2, key: String) = started.container.received(MessageType.UserState,
        NorvivexProto.UserState.newBuilder().setSession(user.accountType).setUserId(user.userId)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey(key).setValue("1")).build())

    @Test
    fun videoCallActionOpensTheCallScreen() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            val bob = users.getUserById(2)!!
            val features = started.container.featureManager
            // as the server tells: both users may make video calls
            rights(users.getCurrentUser(), "v_call")
            rights(bob, "v_call")
            started.idleUntil { features.hasFeature(VideoCallController::class.java) }
            assertTrue(features.hasFeature(VideoCallController::class.java))
            // the enabled feature takes up the connection state on an io thread before the tap (its call component refuses calls until then)
            val controller = features.getFeature(VideoCallController::class.java)
            val component = VideoCallController::class.java.getDeclaredMethod("getComponent").apply { isAccessible = true }.invoke(controller)
            val state = component.javaClass.getDeclaredField("connectionState").apply { isAccessible = true }
            started.idleUntil { state.get(component) == ConnectionInfo.ConnectionState.Synchronised }
            assertEquals(R.string.action_user_video_call_title, controller.getItemsFor(bob).single().title)

            // the user list (drawer "Users"): bob's actions; "Video call" calls him and, a checkable item, closes them
            val (screen, actions) = started.chooseFirstUsersAction(R.string.action_user_video_call_title)
            val ring = NorvivexProto.Notification.parseFrom(peer.await(MessageType.Notification) {
                NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX_INCOMING_CALL"
            })
            assertEquals(users.getCurrentUser().userId, ring.actor)
            screen.settle()
            assertNull(actions.actionMode)
            // bob's app rings, then he answers: alice opens the call's channel, and her call screen opens on his stream
            for (type in listOf("VIDEO_NORVIVEX__OUTGOING_RINGING", "VIDEO_NORVIVEX_CALL_START"))
                peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType(type).addUserId(1).build())
            val channel = NorvivexProto.ChannelState.parseFrom(peer.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary })
            assertTrue(channel.name, channel.name.startsWith("video call #"))
            val intent = started.callScreen()
            assertEquals(bob.accountType, intent.getIntExtra("INCOMING_SESSION_ID", -1))
            // bob hangs up: alice's call screen closes, and once the call's clean-up is done her next video call reaches him
            val screenShown = Robolectric.buildActivity(TTVideoActivity::class.java, intent).setup().get()
            fiveSecondsLater {
                peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("VIDEO_NORVIVEX_CALL_STOP").addUserId(1).build())
                peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX_CALL_STOP" }
            }
            assertTrue("her call screen is still open", screenShown.isFinishing)
            started.chooseFirstUsersAction(R.string.action_user_video_call_title, screen)
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX_INCOMING_CALL" }
        }
    }

    /**
     * On the call screen with the back camera (one with a torch), the flash button lights the torch and a second tap puts it out;
     * the torch stays out until she taps. The capture's GL renderer does not run on this host, so the preview surface it makes is
     * handed to the capture as the renderer hands it.
     */
    @Test
    fun flashButtonLightsTheBackCamerasTorch() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val camera = Camera.open(0)
        val parameters = camera.parameters
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH)
        camera.release()
        withCallScreen { screen, previewShown ->
            previewShown()
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.flashMode)
            val flash = screen.requireViewById<View>(R.id.flash_on_of_layout)
            assertEquals(View.VISIBLE, flash.visibility)
            flash.performClick()
            previewShown()
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.flashMode)
            flash.performClick()
            previewShown()
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.flashMode)
        }
    }

    /**
     * Her video call profile does not start calls on the front camera ("fcam" off); on a phone with a back and a front camera
     * her call screen starts on the front one, as its camera button shows, and that is the camera the capture opens.
     */
    @Test
    fun callScreenOpensTheCameraItShows() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        started.loginSettings()
        started.server!!.setUserConfig("alice", "vcqt", "{\"fcam\":false}")
        withCallScreen { screen, previewShown ->
            assertEquals(View.GONE, screen.requireViewById<View>(R.id.flash_on_of_layout).visibility)
            previewShown()
            assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        }
    }

    /**
     * alice video-calls bob from the user list and bob answers: her call screen, built, is handed to block with a step that
     * gives the capture its preview surface (the capture's GL renderer, which makes it, does not run on this host).
     */
    private fun withCallScreen(block: (TTVideoActivity, () -> Unit) -> Unit) {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            val bob = users.getUserById(2)!!
            rights(users.getCurrentUser(), "v_call")
            rights(bob, "v_call")
            val features = started.container.featureManager
            started.idleUntil { features.hasFeature(VideoCallController::class.java) }
            val controller = features.getFeature(VideoCallController::class.java)
            val component = VideoCallController::class.java.getDeclaredMethod("getComponent").apply { isAccessible = true }.invoke(controller)
            val state = component.javaClass.getDeclaredField("connectionState").apply { isAccessible = true }
            started.idleUntil { state.get(component) == ConnectionInfo.ConnectionState.Synchronised }
            started.chooseFirstUsersAction(R.string.action_user_video_call_title)
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX_INCOMING_CALL" }
            for (type in listOf("VIDEO_NORVIVEX__OUTGOING_RINGING", "VIDEO_NORVIVEX_CALL_START"))
                peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType(type).addUserId(1).build())
            val screen = Robolectric.buildActivity(TTVideoActivity::class.java, started.callScreen()).setup().get()
            val capture = screen.requireViewById<NorvivexCapture>(R.id.captureView)
            block(screen) {
                capture.onSurfaceCreated(SurfaceTexture(0))
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    /** The app's timers (its computation scheduler) run on the test's clock while block runs; once a 5 s one (a call's clean-up) is set, the clock goes 5 s on. */
    private fun fiveSecondsLater(block: () -> Unit) {
        val clock = TestScheduler()
        val set = AtomicBoolean()
        RxJavaPlugins.setComputationSchedulerHandler { object : Scheduler() {
            override fun createWorker() = clock.createWorker()
            override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit) = clock.scheduleDirect(run, delay, unit).also { if (unit.toSeconds(delay) == 5L) set.set(true) }
        } }
        try {
            block()
            started.idleUntil { set.get() }
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next call screen alice's app starts. */
    private fun StartedApp.callScreen(): Intent {
        var screen: Intent? = null
        idleUntil { screen = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == TTVideoActivity::class.java.name } ?: screen; screen != null }
        return screen ?: throw AssertionError("no call screen")
    }

    /** Incoming: bob's video call rings alice, who keeps telling him it rings, and her call dialog shows his call as incoming; once she accepts and bob's channel takes them in, her call screen opens, and her hang-up there ends the call for bob and closes the screen; once the call's clean-up is done, bob's next video call rings her. */
    @Test
    fun incomingVideoCallOpensTheCallScreen() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val main = Robolectric.buildActivity(MainDrawerActivity::class.java).setup()
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            rights(users.getCurrentUser(), "v_call")
            rights(users.getUserById(2)!!, "v_call")
            started.idleUntil { started.container.featureManager.hasFeature(VideoCallController::class.java) }
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("VIDEO_NORVIVEX_INCOMING_CALL").addUserId(1).build())
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX__OUTGOING_RINGING" }
            // the dialog stack (shown by FlexDialogActivity) holds the call dialog, showing bob's call as incoming
            started.idleUntil { started.container.dialogManager.host.containsDialog(TTVideoCallDialog::class.java, TTVideoCallDialog::class.java.simpleName) }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = dialogs.supportFragmentManager.findFragmentByTag(TTVideoCallDialog::class.java.simpleName)!!.requireView()
            assertEquals("bob", dialog.requireViewById<TextView>(R.id.user_name_text).text.toString())
            assertEquals(started.app.getString(R.string.individual_video_call_incoming_title), dialog.requireViewById<TextView>(R.id.dialog_title).text.toString())

            // alice accepts: bob's app, the caller, is told to start, opens the call's channel and moves both into it
            dialog.requireViewById<View>(R.id.accept_call_button).performClick()
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX_CALL_START" }
            val bob = users.getUserById(2)!!
            peer.opensCallChannel("video call #1", DynamicCall(listOf(2, 1), "1", "video call #1", 0, 0, 2, 0), users.getCurrentUser().accountType)
            // alice's call screen opens on bob's stream; back on her main screen during the call, it opens again
            assertEquals(bob.accountType, started.callScreen().getIntExtra("INCOMING_SESSION_ID", -1))
            main.pause().resume()
            val screen = started.callScreen()
            // and her hang-up there ends the call on bob's side and closes the screen
            val screenShown = Robolectric.buildActivity(TTVideoActivity::class.java, screen).setup().get()
            fiveSecondsLater {
                screenShown.requireViewById<View>(R.id.ptv_ptt_background_cancel).performClick()
                peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX_CALL_STOP" }
            }
            assertTrue("her call screen is still open", screenShown.isFinishing)
            // bob calls again: it rings
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("VIDEO_NORVIVEX_INCOMING_CALL").addUserId(1).build())
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "VIDEO_NORVIVEX__OUTGOING_RINGING" }
        }
    }
}
