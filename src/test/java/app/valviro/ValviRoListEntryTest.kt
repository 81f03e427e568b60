package app.valviro

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 96: a lone-worker alarm message on the user's channel lands in the lone-worker list and its notification, which opens that list when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ValviRoListEntryTest {
    @get:Rule val started = StartedApp()

    private fun groupMessage(type: Int, text: String) = NorvivexProto.TAMessage.newBuilder()
        .setEventType(NorvivexProto.TAMessage.Type.GroupMessage).setType(type).setChannelId(0).setText(text).setSent(false).build()

    @Test
    fun alarmMessageIsListedAndNotifiedPlainChatIsNot() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val notifications = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()

        val entry = started.container.featureManager.getFeature(ValviRoListEntry::class.java)
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            bob.send(MessageType.TAMessage, groupMessage(-2, "EMEM: Fire at gate 3"))
            bob.send(MessageType.TAMessage, groupMessage(0, "hello"))
            val end = System.currentTimeMillis() + 10_000
            while (entry.messageManager.getMessages().isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }

        assertEquals(listOf(2), entry.messageManager.getMessages().map { it.senderId })
        val shown = notifications.getNotification(40)!!
        assertEquals("Fire at gate 3", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(1, shown.number)
        assertEquals(ValviRoListEntry::class.java.canonicalName, shadowOf(shown.contentIntent).savedIntent.getStringExtra("feature"))

        // A tap on the notification opens the main screen on the lone-worker list (not laid out:
        // a row stops at LwpListFragment.kt:90, its layout's message view has no background).
        val opened = Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(shown.contentIntent).savedIntent).create().start().resume().get()
        started.idleUntil { opened.supportFragmentManager.fragments.any { it is LwpListFragment } }
        assertTrue(opened.supportFragmentManager.fragments.single { it is LwpListFragment }.isResumed)
    }
}
