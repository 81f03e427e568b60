package app.missedcalls

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.connect.MessageType
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** Job 52: unread missed calls of the action journal become notifications, ten or more one summary. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MissedCallNotificationManagerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun unreadMissedCallsAreNotifiedOneByOneThenSummed() {
        Robolectric.buildService(NorvivexService::class.java).create()
        started.container.received(MessageType.UserState,
            NorvivexProto.UserState.newBuilder().setUserId(2).setName("bob").build())
        val notifier = GlobalContext.get().get<MissedCallNotifier>()
        val shown = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        notifier.showUnreadNotifications(listOf(missed(1), missed(2)))
        assertEquals(2, shown.size())
        val title = started.app.getString(R.string.uaj_individual_call_missed) + " bob"
        assertEquals(title, shown.allNotifications[0].extras.getString(NotificationCompat.EXTRA_TITLE))

        notifier.showUnreadNotifications((1..10).map { missed(it) })
        assertEquals(1, shown.size())
        assertEquals(started.app.getString(R.string.uaj_multiple_calls_missed) + " 10",
            shown.allNotifications[0].extras.getString(NotificationCompat.EXTRA_TITLE))

        notifier.showUnreadNotifications(emptyList())
        assertEquals(0, shown.size())
    }

    private fun missed(id: Int) = UserActionJournalItem(id = id, type = "INDIVIDUAL_CALL_MISSED", fromUser = 2, toUser = 1, createdAt = Date())
}
