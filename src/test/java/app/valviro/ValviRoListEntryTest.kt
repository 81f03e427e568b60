package app.valviro

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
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

/** A lone-worker alarm message on the user's channel lands in the lone-worker list and its notification, which opens that list (its row shows the alarm) when tapped. */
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

        // A tap on the notification opens the main screen on the lone-worker list, whose row shows the alarm.
        val opened = Robolectric.buildActivity(MainDrawerActivity::class.java, shadowOf(shown.contentIntent).savedIntent).create().start().resume().get()
        started.idleUntil { opened.supportFragmentManager.fragments.any { it is LwpListFragment } }
        val list = opened.supportFragmentManager.fragments.single { it is LwpListFragment }.requireView() as ListView
        fun rows() = list.run { measure(0, 0); layout(0, 0, 480, 800); (0 until childCount).map { getChildAt(it) } }
        started.idleUntil { rows().isNotEmpty() }
        val texts = rows().map { it.requireViewById<TextView>(R.id.tvMessage).text.toString() }
        assertTrue(texts.toString(), texts.single().endsWith(": Fire at gate 3") && !texts.single().startsWith("EMEM"))
    }
}
