package app.di

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.google.protobuf.ByteString
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StandInPeer
import host.seesTheFloorOf
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A dispatcher asks for a device's camera; accepted (here through the API) the device captures and the dispatcher plays, until her own stop closes her player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class RemoteVideoFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun cameraRequestIsAskedThenAcceptedIntoCapture() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        val user = started.container.getComponent(UserManager::class.java).getCurrentUser()
        user.putSetting("rvs", "1")
        started.container.received(MessageType.ServerRecord, NorvivexProto.ServerRecord.newBuilder().setId(1)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("ambience_listening").setValue("1")).build())
        FeatureRefreshConsumer(features, user, false).accept(0)
        started.container.received(MessageType.UserState,
            NorvivexProto.UserState.newBuilder().setSession(9).setUserId(2).setName("dispatcher").build())

        started.container.received(MessageType.Notification, NorvivexProto.Notification.newBuilder()
            .setType("remote_video_control_request").setActor(2).addUserId(user.userId).setData(ByteString.copyFrom(byteArrayOf(1))).build())
        assertEquals(listOf(RemoteVideoIncomingAcceptDialog::class.java), dialogs().map { it.first })

        started.app.sendBroadcast(Intent("com.norvivex.api.remote.listening").putExtra("remoteVideoUser", 2).putExtra("remoteVideoAccept", true))
        shadowOf(Looper.getMainLooper()).idle()
        val (type, args) = dialogs().single()
        assertEquals(RemoteVideoControlFragmentCapture::class.java, type)
        assertEquals(1, args!!.getInt("cameratype"))
    }

    @Test
    fun listenerPlaysAUsersCameraOnceAcceptedAndHerStopClosesThePlayer() {
        logInWith(alice = "rvl", bob = "rvs")
        val features = started.container.featureManager
        started.idleUntil { features.hasFeature(RemoteVideoFeature::class.java) == true }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { peer ->
            val feature = features.getFeature(RemoteVideoFeature::class.java)
            started.idleUntil { started.container.userManager.getUserById(2)?.let { feature.getItemsFor(it) } != null }
            val bob = started.container.userManager.getUserById(2)!!

            // alice asks for bob's back camera
            val start = feature.getItemsFor(bob)!!
            assertEquals(listOf(R.string.feature_remote_video_control_back_camera_start, R.string.feature_remote_video_control_front_camera_start), start.map { it.title })
            start[0].performAction(started.app)
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "remote_video_control_request" }
            // bob accepts: alice's player screen (shown by FlexDialogActivity) plays his camera
            peer.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("remote_video_control_accepted").addUserId(1).build())
            started.idleUntil { dialogs().map { it.first } == listOf(RemoteVideoControlFragmentPlayer::class.java) }
            assertEquals(listOf(RemoteVideoControlFragmentPlayer::class.java), dialogs().map { it.first })
            val screen = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.supportFragmentManager.findFragmentByTag(RemoteVideoControlFragmentPlayer::class.java.simpleName)!!.isAdded)

            // alice taps "Stop back camera": bob is told and her player screen closes
            val stop = feature.getItemsFor(bob)!!.single()
            assertEquals(R.string.feature_remote_video_control_back_camera_stop, stop.title)
            stop.performAction(started.app)
            peer.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "remote_video_control_stopped" }
            assertTrue("her player screen stays open after her stop", screen.isFinishing)
        }
    }

    /** bob asks for alice's camera and she taps Yes; on her capture screen the PTT key talks: bob gets her floor, and its release ends it. */
    @Test
    fun pttKeyOnTheCaptureScreenTalks() {
        logInWith(alice = "rvs", bob = "rvl")
        StandInPeer(started.server!!.port(), "bob", "bob-pass").use { bob ->
            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("remote_video_control_request").addUserId(1).setData(ByteString.copyFrom(byteArrayOf(1))).build())
            started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
            val asked = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            started.idleUntil { asked.supportFragmentManager.fragments.any { it is RemoteVideoIncomingAcceptDialog && it.isResumed } }
            asked.supportFragmentManager.fragments.filterIsInstance<RemoteVideoIncomingAcceptDialog>().single().binding!!.buttonYes.performClick()
            bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "remote_video_control_accepted" }
            started.idleUntil { shadowOf(started.app).peekNextStartedActivity()?.component?.className == FlexDialogActivity::class.java.name }
            val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is RemoteVideoControlFragmentCapture && it.isResumed } }
            val window = screen.supportFragmentManager.fragments.filterIsInstance<RemoteVideoControlFragmentCapture>().single().dialog!!
            val alice = started.container.userManager.getCurrentUser().accountType
            bob.seesTheFloorOf(alice, window, KeyEvent.KEYCODE_F2)
        }
    }

    /** alice logs in on the stand-in server with remote cameras on, each of them with the right given (rvl watches, rvs sends). */
    private fun logInWith(alice: String, bob: String) {
        started.loginSettings(serverConfig = mapOf("ambience_listening" to "1"))
        started.server!!.setUserConfig("alice", alice, "1")
        started.server!!.setUserConfig("bob", bob, "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
    }

    private fun dialogs(): List<Pair<Class<*>, Bundle?>> {
        val asked = mutableListOf<Pair<Class<*>, Bundle?>>()
        started.container.dialogManager.host.forEachDialog { _, type, args -> asked += type to args }
        return asked
    }
}
