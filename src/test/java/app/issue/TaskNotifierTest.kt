package app.issue

import android.app.NotificationManager
import app.model2.IssueOrder
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** New, reassigned and removed tasks are notified, one notification a task and the ten latest at most; a tap opens the task list on the task. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TaskNotifierTest {
    @get:Rule val started = StartedApp()

    private val notifications get() = shadowOf(started.app.getSystemService(NotificationManager::class.java))

    private fun task(id: Int) = IssueOrder().apply { issueId = id; subject = "Task $id" }

    private fun title(id: Int) = notifications.getNotification("norvivex", id).extras.getString("android.title")

    @Test
    fun oneNotificationPerTaskAndOnlyTheTenLatestStay() {
        // as EmcIssueManager keeps it: context set when the task manager starts
        val notifier = TaskNotifier().apply { context = started.app }

        notifier.showNotification(task(1), false, false)
        assertEquals(started.app.getString(R.string.task_manager_new_task), title(1))
        notifier.showNotification(task(1), false, true)
        assertEquals(1, notifications.allNotifications.size)
        assertEquals(started.app.getString(R.string.task_manager_reassigned), title(1))

        for (id in 2..11) notifier.showNotification(task(id), false, false)
        assertEquals(10, notifications.allNotifications.size)
        assertNull(notifications.getNotification("norvivex", 1))
        assertNotNull(notifications.getNotification("norvivex", 2))

        notifier.showNotification(task(5), true, false)
        assertEquals(started.app.getString(R.string.task_removed), title(5))
        val shown = notifications.getNotification("norvivex", 5)
        assertEquals("Task 5", shown.extras.getString("android.text"))
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(5, open.getIntExtra("id_changed_task", 0))
        assertTrue(open.getBooleanExtra("is_task_removed", false))
        assertEquals(EmcFeature::class.java.canonicalName, open.getStringExtra("feature"))
    }
}
