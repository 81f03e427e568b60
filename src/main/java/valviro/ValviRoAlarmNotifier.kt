/*
 * Shows, updates and cancels one ongoing status notification with id 239, and vibrates on every
 * update. The builder is set up once with icon, title, group and channel. Each updateNotification
 * call changes only its text and time before posting it again. Construction also registers id 239
 * with the ConnectionManager component when one is present.
 */
package valviro

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Vibrator
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import androidx.core.app.NotificationCompat
import com.norvivex.flex.ptt100.R

class ValviRoAlarmNotifier(context: Context) {

    private val vibrator: Vibrator =
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    private val resources: Resources = context.resources
    private val notificationBuilder: NotificationCompat.Builder =
        NotificationCompat.Builder(context, "norvivex").apply {
            setSmallIcon(R.drawable.ic_notif_valviro)
            setContentTitle(context.getString(R.string.lwp_settings_status))
            setGroup("norvivex")
            setChannelId("norvivex_lwp")
        }

    init {
        // This block runs before notificationManager below is assigned, because Kotlin runs
        // property initializers and init blocks in the order they are declared.
        AppComponentHolder.getComponent(ConnectionManager::class.java)?.addNotification(239)
    }

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Updates the notification.
     *
     * @param event a string resource id to show, or -1 to cancel the notification
     */
    fun updateNotification(event: Int) {

        // A positive value is a resource id. The text is the status title followed directly by
        // that string, with no separator. Zero, or any negative value other than -1, neither posts
        // nor cancels, but still vibrates.
        if (event > 0) {
            val st = resources.getString(R.string.lwp_settings_status) + resources?.getString(event)
            notificationBuilder.setContentText(st)

            notificationBuilder.setOngoing(true)

            // The timestamp is refreshed on each update, so the notification shows the time of the
            // latest change.
            notificationBuilder.setWhen(System.currentTimeMillis())
            notificationManager.notify(239, notificationBuilder.build())
        } else if (event == -1) {
            notificationManager.cancel(239)
        }
        // Vibrates for 250 ms on every call, including a cancel.
        vibrator.vibrate(250)
    }
}
