/*
 * Posts and removes an ongoing notification that one user's remote audio is active. It posts
 * nothing if the current user's ambiance-notify setting is off or the source user cannot be found.
 * The notification id is derived from the user id, so each source user gets a separate
 * notification. cancelNotification uses that same id. The notification's stop action reopens the
 * main screen with extras that name the feature and the user.
 */
package app.remoteaudio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.config.isAmbianceListeningNotify
import app.users2.UserManager
import app.connect.AppComponentHolder
import app.util.ifChannelsSupported
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RemoteAudioNotifier(
    private val context: Context,
    private val userId: Int,
) : KoinComponent {

    /**
     * Resolved only when the stop action's intent is built, so a call that returns early never
     * touches MainScreenProvider.
     */
    private val intentFactoryLazy = inject<MainScreenProvider>()

    /**
     * For userId 12 this is 3012. The same number is used for notify, cancel and the PendingIntent
     * request code, so each user keeps a separate PendingIntent, and FLAG_UPDATE_CURRENT refreshes
     * only that user's extras.
     */
    private val notificationId = 3000 + userId

    /**
     * UserManager is fetched on first use; the non-null assertion throws if the component is not
     * registered.
     */
    private val configLazy = lazy { AppComponentHolder.getComponent(UserManager::class.java)!! }

    fun showNotification() {
        // The setting is read from the current user, not from the user whose audio is being
        // listened to.
        if (!isAmbianceListeningNotify(configLazy.value.getCurrentUser())) {
            return
        }

        // An unknown source user means no notification.
        val sourceUser = configLazy.value.getUserById(userId) ?: return

        val builder = NotificationCompat.Builder(context, "norvivex")

        builder.setSmallIcon(R.drawable.ic_notif_mic)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // Ongoing, so the user cannot swipe it away; it stays until cancelNotification removes it.
        builder.setOngoing(true)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // Title is the source user's name, a space, then the localized title text.
        builder.setContentTitle("${sourceUser.getName()} ${context.resources.getString(R.string.features_remoteaudio_notification_title)}")
        builder.setContentText(context.resources.getString(R.string.features_remoteaudio_notification_text))
        // The stop button starts the main screen in a fresh task. FLAG_ACTIVITY_CLEAR_TASK takes
        // effect only together with FLAG_ACTIVITY_NEW_TASK, and both are set.
        builder.addAction(
            R.drawable.ic_notif_logout,
            context.resources.getString(R.string.features_remoteaudio_notification_stop),
            PendingIntent.getActivity(
                context,
                notificationId,
                intentFactoryLazy.value.createMainIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("feature", RemoteAudioFeature::class.java.canonicalName)
                    .putExtra("selectUserId", userId),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    // Above API 30 the intent is also marked immutable, since from API 31 every
                    // PendingIntent must declare its mutability.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                },
            ),
        )
        builder.setChannelId("norvivex")

        // The channel id must match the builder's "norvivex". Creating an existing channel again
        // does not change it.
        ifChannelsSupported {
            context.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(
                    NotificationChannel(
                        "norvivex",
                        context.resources.getString(R.string.service_notification_channel),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
        }

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.apply {
            // Posting again under the same id replaces this user's notification instead of adding
            // a second one.
            notify(
                notificationId,
                builder.build()
            )
        }
    }

    fun cancelNotification() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.apply {
            // Removes only this user's notification and does nothing if none is showing.
            cancel(notificationId)
        }
    }

}
