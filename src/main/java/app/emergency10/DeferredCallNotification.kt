/*
 * Builds the ongoing, publicly visible notification shown while an SOS emergency call is deferred.
 * A caller sets title, calls setTempId and passes the builder to NotificationDispatcher.show. The
 * dispatcher calls build and posts the result under the fixed id 78743. The one action reopens the
 * main screen with the emergency feature and a repeat-call extra.
 */
package app.emergency10

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.transfer.NotificationBuilder
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import emergency2.EmergencyManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class DeferredCallNotification(context: Context) :
    NotificationBuilder(context, "norvivex_emergency_notification_channel"), KoinComponent {
    var notificationId: Int = -1
    /**
     * Must be assigned before build; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: String

    private val flexHelper: MainScreenProvider by inject()

    override fun setTempId(id: Int): NotificationBuilder {
        notificationId = id
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun build(): Notification {
        val context = mContext
        val title = title
        setSmallIcon(R.drawable.ic_notif_deferred_emergency)
        setContentTitle(title)
        setOngoing(true)
        setGroup("norvivex")
        setPriority(Notification.PRIORITY_DEFAULT)
        setVisibility(Notification.VISIBILITY_PUBLIC)
        val text = context.resources.getText(R.string.emergency_call_deferred_title)
        setContentText(text)
        val icon = R.drawable.ic_notif_valviro
        val cancelTitle = context.resources.getString(R.string.cancel)
        // Request code 78743 with FLAG_UPDATE_CURRENT makes every rebuild reuse one PendingIntent
        // and refresh its extras. FLAG_IMMUTABLE is added from API 31, where a mutability flag is
        // required.
        val pendingIntent = PendingIntent.getActivity(
            context,
            78743,
            flexHelper.createMainIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(
                    "feature",
                    EmergencyManager::class.java.canonicalName
                )
                .putExtra(
                    "repeat_emergency_call",
                    78743
                ),
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The action is labeled with the cancel string but launches the activity above; it does
        // not itself remove this notification.
        addAction(
            icon,
            cancelTitle,
            pendingIntent
        )
        return super.build()
    }
}
