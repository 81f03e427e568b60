/*
 * Sends issue events and posts task notifications that open the main screen on the changed task.
 * pendingIssueIds keeps the ids of posted notifications, oldest first, so showNotification can
 * replace or evict them. context must be set first, or showNotification does nothing. The sender
 * and sound services are looked up lazily on first use.
 */
package app.issue

import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.connect.AppComponentHolder
import app.model2.Document
import app.notify2.NotificationSender
import app.audio2.SoundControl
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.HashMap

class TaskNotifier : KoinComponent {
    private val emcService: NotificationSender by lazy {
        AppComponentHolder.getComponent(NotificationSender::class.java)!! as NotificationSender
    }
    private val mainActivityHelper: MainScreenProvider by inject()
    private val taskManagerService: SoundControl by lazy {
        AppComponentHolder.getComponent(SoundControl::class.java)!! as SoundControl
    }
    var context: Context? = null
    val pendingIssueIds = ArrayList<Int>()

    /**
     * Sends eventName through the raw send with ISSUE_ID (the id as text) and ISSUE_SUBJECT.
     */
    fun sendIssueEvent(eventName: String, issueId: Int, subject: String) {
        val eventData = HashMap<String, String>(2)
        eventData["ISSUE_ID"] = issueId.toString()
        eventData["ISSUE_SUBJECT"] = subject
        emcService.sendRaw(null, eventName, eventData, null)
    }

    fun showNotification(order: Document, isTaskRemoved: Boolean, isTaskReassign: Boolean) {
        val context = this.context ?: return
        // Reassignment text replaces both the removed and the new-task text.
        var text = if (isTaskRemoved) context.getString(R.string.task_removed) else context.getString(R.string.task_manager_new_task)
        if (isTaskReassign) {
            text = context.getString(R.string.task_manager_reassigned)
        }
        val notificationManager = context.getSystemService("notification") as NotificationManager
        val builder = NotificationCompat.Builder(context, "norvivex")
        builder.setAutoCancel(true)
        builder.setContentTitle(text)
        builder.setSmallIcon(R.drawable.ic_notif_task_manager)
        val orderId = order.id
        // At most 10 task notifications are kept; an update replaces the earlier one for the same task
        val existingId = pendingIssueIds.firstOrNull { it == orderId }
        if (existingId != null) {
            pendingIssueIds.remove(existingId)
            notificationManager.cancel(orderId)
        }
        // Once ten ids are held, the oldest is canceled and dropped before the new one is added,
        // so the eleventh distinct task evicts the first.
        if (pendingIssueIds.size == 10) {
            if (Build.VERSION.SDK_INT >= 26) notificationManager.cancel("norvivex", pendingIssueIds[0]) else notificationManager.cancel(pendingIssueIds[0])
            pendingIssueIds.removeAt(0)
        }
        pendingIssueIds.add(orderId)
        val pendingIntent = mainActivityHelper.createMainIntent(context)
            .addFlags(32768) // FLAG_ACTIVITY_CLEAR_TASK
            .addFlags(268435456) // FLAG_ACTIVITY_NEW_TASK
            .putExtra("id_changed_task", order.id)
            .putExtra("is_task_removed", isTaskRemoved)
            .putExtra("feature", EmcFeature::class.java.canonicalName)
        val flags = if (Build.VERSION.SDK_INT > 30) 201326592 else 134217728 // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE above API 30
        // The order id serves as the request code, giving each task its own PendingIntent, so
        // update-current only refreshes the extras for that same task.
        builder.setContentIntent(PendingIntent.getActivity(context, orderId, pendingIntent, flags))
        // The body text is the order's genre.
        builder.setContentText(order.genre)
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("norvivex")
            notificationManager.notify("norvivex", order.id, builder.build())
        } else {
            notificationManager.notify(order.id, builder.build())
        }
        // Sounds are stopped after each notification is posted.
        taskManagerService.stopAll()
    }
}
