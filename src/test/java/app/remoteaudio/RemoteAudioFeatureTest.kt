package app.remoteaudio

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.connect.MessageType
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.remote_audio.RemoteAudioIncomingAcceptDialog
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A dispatcher's request to listen to this device's surroundings, licensed by the server, is
 * asked, accepted through the API, shown as a notification while it runs (user config alntf) and
 * ended by the dispatcher's stop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class RemoteAudioFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun requestIsAskedAcceptedShownAndStopped() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        val user = started.container.getComponent(UserManager::class.java).getCurrentUser()
        user.putSetting("ambience_listening", "1")
        user.putSetting("alntf", "1")
        FeatureRefreshConsumer(features, user, false).accept(0)
        assertNull("not without the server licence", features.getFeature(RemoteAudioFeature::class.java))
        started.container.received(MessageType.ServerRecord, NorvivexProto.ServerRecord.newBuilder().setId(1)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("ambience_listening").setValue("1")).build())
        FeatureRefreshConsumer(features, user, false).accept(0)
        started.container.received(MessageType.UserState,
            NorvivexProto.UserState.newBuilder().setSession(9).setUserId(2).setName("dispatcher").build())

        started.container.received(MessageType.Notification, message("remote_audio_request", user.userId))
        val asked = mutableListOf<Pair<Class<*>, Int>>()
        started.container.dialogManager.host.forEachDialog { _, type, args: Bundle? -> asked += type to args!!.getInt("userid") }
        assertEquals(listOf(RemoteAudioIncomingAcceptDialog::class.java to 2), asked)

        started.app.sendBroadcast(Intent("com.norvivex.api.remote.listening").putExtra("remoteAudioUser", 2).putExtra("remoteAudioAccept", true))
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("dispatcher " + started.app.getString(R.string.features_remoteaudio_notification_title),
            notifications.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))

        started.container.received(MessageType.Notification, message("remote_audio_stopped", user.userId))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    private fun message(type: String, to: Int) =
        NorvivexProto.Notification.newBuilder().setType(type).setActor(2).addUserId(to).build()
}
