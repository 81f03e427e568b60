package app.di

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.connect.MessageType
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.google.protobuf.ByteString
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 48: a dispatcher asks for this device's camera; accepted through the API, the capture screen opens. */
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

    private fun dialogs(): List<Pair<Class<*>, Bundle?>> {
        val asked = mutableListOf<Pair<Class<*>, Bundle?>>()
        started.container.dialogManager.host.forEachDialog { _, type, args -> asked += type to args }
        return asked
    }
}
