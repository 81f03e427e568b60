package renmenix

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.connect.MessageType
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.google.protobuf.ByteString
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.remote_picture.RenmeNixIncomingAcceptDialog
import com.norvivex.flex.features.remote_picture.RenmeNixReceivedFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A picture master asks a provider for a picture and receives it; the provider is asked, or not once it said always. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class RenmeNixFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun askedPictureArrivesAndIsOffered() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        val users = started.container.getComponent(UserManager::class.java)
        users.getCurrentUser().putSetting("picture_master", "1")
        started.container.received(MessageType.ServerRecord, NorvivexProto.ServerRecord.newBuilder().setId(1)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("ambience_listening").setValue("1")).build())
        FeatureRefreshConsumer(features, users.getCurrentUser(), false).accept(0)
        started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(9).setUserId(2)
            .setName("bob").addConfig(NorvivexProto.KeyValue.newBuilder().setKey("picture_provider").setValue("1")).build())
        val feature = features.getFeature(RenmeNixFeature::class.java)
        val bob = users.getUserById(2)!!

        val back = feature.getItemsFor(bob)!!.first { it.title == R.string.feature_user_remote_picture_back_camera }
        back.performAction(started.app)
        assertNull("no second request while one waits", feature.getItemsFor(bob))

        started.container.received(MessageType.Notification, NorvivexProto.Notification.newBuilder()
            .setType("remote_picture").setActor(2).addUserId(users.getCurrentUser().userId)
            .setData(ByteString.copyFromUtf8("pic.jpg\nimage/jpeg")).build())
        val asked = mutableListOf<Class<*>>()
        started.container.dialogManager.host.forEachDialog { _, type, _: Bundle? -> asked += type }
        assertEquals(listOf(RenmeNixReceivedFragment::class.java), asked)
        assertEquals("pic.jpg", feature.state!!.pictureUri)
        assertEquals(2, feature.getItemsFor(bob)!!.size)
    }

    @Test
    fun providerIsAskedAndAnAlwaysAnswerSkipsTheNextQuestion() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        val users = started.container.getComponent(UserManager::class.java)
        users.getCurrentUser().putSetting("picture_provider", "1")
        started.container.received(MessageType.ServerRecord, NorvivexProto.ServerRecord.newBuilder().setId(1)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("ambience_listening").setValue("1")).build())
        FeatureRefreshConsumer(features, users.getCurrentUser(), false).accept(0)
        started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(9).setUserId(2).setName("master").build())
        val request = NorvivexProto.Notification.newBuilder().setType("remote_picture_request").setActor(2)
            .addUserId(users.getCurrentUser().userId).setData(ByteString.copyFrom(byteArrayOf(0))).build()

        started.container.received(MessageType.Notification, request)
        assertEquals(listOf(RenmeNixIncomingAcceptDialog::class.java to 2), dialogs())
        started.app.sendBroadcast(Intent("com.norvivex.api.remote.listening").putExtra("renmeNixUser", 2)
            .putExtra("renmeNixAccept", true).putExtra("renmeNixAcceptAlways", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Pair<Class<*>, Int>>(), dialogs())

        started.container.received(MessageType.Notification, request)
        assertEquals("accepted without asking", emptyList<Pair<Class<*>, Int>>(), dialogs())
    }

    private fun dialogs(): List<Pair<Class<*>, Int>> {
        val asked = mutableListOf<Pair<Class<*>, Int>>()
        started.container.dialogManager.host.forEachDialog { _, type, args: Bundle? -> asked += type to (args?.getInt("userid") ?: 0) }
        return asked
    }
}
