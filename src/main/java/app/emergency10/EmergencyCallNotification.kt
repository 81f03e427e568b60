/*
 * Builds the ongoing, public notification for a deferred emergency call, with one action that
 * reopens the main screen for the repeat request. The caller assigns title, and may call
 * setTempId, before build(). build() sets the icon, text, group and priority, then attaches a
 * PendingIntent for the main activity. That intent carries the emergency feature name and a repeat
 * id, and the result comes from the base builder.
 */
package app.emergency10

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.transfer.NotificationBuilder
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import emergency2.EmergencyManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmergencyCallNotification(context: Context) :
    NotificationBuilder(context, "norvivex_emergency_notification_channel"), KoinComponent {

    /**
     * Must be assigned before build(), which reads it first; otherwise the lateinit access throws.
     */
    lateinit var title: String

    /**
     * Resolved through Koin on first use, so a MainScreenProvider definition must be registered
     * before build() runs.
     */
    private val mainScreenProvider: MainScreenProvider by inject()

    var notificationId = -1

    @SuppressLint("RestrictedApi")
    override fun build(): Notification {
        with(mContext) {
            val title = title
            setSmallIcon(R.drawable.ic_notif_deferred_emergency)
            setContentTitle(title)
            setOngoing(true)
            setGroup("norvivex")
            // 0 is the default priority level.
            setPriority(0)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentText(resources.getText(R.string.emergency_call_deferred_title))
            val repeatEmergencyId = 78145
            // A fixed request code with FLAG_UPDATE_CURRENT makes every build reuse one
            // PendingIntent and refresh its extras instead of adding another. FLAG_IMMUTABLE is
            // added above API 30, where a mutability flag is required.
            val cancelRepeat = PendingIntent.getActivity(
                this, //Abgehender Context für den Notification-builder.
                repeatEmergencyId, //Constante ID
                mainScreenProvider.createMainIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("feature", EmergencyManager::class.java.canonicalName)
                    .putExtra("repeat_emergency_call", repeatEmergencyId),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )

            addAction(R.drawable.ic_notif_valviro, resources.getString(R.string.cancel), cancelRepeat)
            return super.build()
        }
    }

    override fun setTempId(id: Int): NotificationBuilder {
        notificationId = id
        return this
    }

}
