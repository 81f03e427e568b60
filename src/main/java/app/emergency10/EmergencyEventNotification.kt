/*
 * Builds the notification for a received emergency event, with title and text supplied by the
 * caller. Tapping it opens the main screen on the emergency journal feature, carrying the event
 * id. NotificationDispatcher posts it under id 78940 plus the id given to setTempId.
 */
package app.emergency10

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.emergency.EmergencyJournalFeature
import app.transfer.NotificationBuilder
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import download.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class EmergencyEventNotification(context: Context) :
    NotificationBuilder(context, "norvivex_emergency_notification_channel"), KoinComponent {
    var notificationId: Int = -1
    /**
     * title and text are lateinit, so both must be set before build.
     */
    lateinit var title: String
    lateinit var text: String
    /**
     * Null when the event has no id; the intent extra is then null and the request code falls back
     * to 78940.
     */
    var eventId: Long? = null

    private val flexHelper: MainScreenProvider by inject()

    override fun setTempId(id: Int): NotificationBuilder {
        notificationId = id
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun build(): Notification {
        val context = mContext
        val title = title
        val text = text
        val eventId = eventId
        EventBus.log { "createNotification Emergency" }
        setSmallIcon(R.drawable.ic_notif_valviro)
        setContentTitle(title)
        setContentText(text)
        // Request code 78940 + eventId gives each event its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite another event's extras. For example, eventId 5
        // yields 78945.
        setContentIntent(
            PendingIntent.getActivity(
                context,
                78940 + (eventId?.toInt() ?: 0),
                flexHelper.createMainIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("feature", EmergencyJournalFeature::class.java.getCanonicalName())
                    .putExtra("extra_emergency_event_data_id", eventId),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        return super.build()
    }
}
