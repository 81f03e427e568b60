/*
 * Creates the emergency notification channel and owns the dispatcher that posts and cancels
 * emergency notifications. It also offers shortcuts to drop the deferred SOS and lone worker
 * notifications. Constructing it creates the channel as a side effect.
 */
package app.emergency10

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.filetransfer.SequenceTracker
import com.norvivex.flex.ptt100.R
import download.EventBus

internal class EmergencyNotifier(context: Context) {
    val dispatcher: NotificationDispatcher

    init {
        val notificationManager = NotificationManagerCompat.from(context)
        dispatcher = NotificationDispatcher(notificationManager, SequenceTracker())
        val resources = context.resources
        val channelName =
            resources.getString(R.string.emergency_notification_channel)
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Channels exist from API 26; this id matches the one the emergency notification builders
        // pass.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel("norvivex_emergency_notification_channel", channelName, importance)
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    fun cancelSosNotification() {
        EventBus.log { "deleteDeferredEmergency" }
        EventBus.log { "cancel tag=" + 78743 }
        // For this tag the list is ignored; only the single id 78743 is cancelled.
        dispatcher.cancelExcept(78743, emptyList())
    }

    fun cancelLwpNotification() {
        EventBus.log { "deleteLwpDeferredEmergency" }
        EventBus.log { "cancel tag=" + 78145 }
        dispatcher.cancelExcept(78145, emptyList())
    }
}
