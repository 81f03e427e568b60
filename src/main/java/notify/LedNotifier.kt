package notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.util.ifChannelsSupported
import com.norvivex.flex.ptt100.R
import led.LedDisplay

/**
 * The status display of devices whose LED screen shows the posted notification text: setup
 * creates the notification channel and shows the first text, show replaces the text, exit
 * removes the notification.
 */
class LedNotifier(private val context: Context) : LedDisplay {

    private val manager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private var channelId = "norvivex"
    private var ongoing = true

    fun setup(channelId: String, channelName: String, text: String, ongoing: Boolean) {
        this.channelId = channelId
        this.ongoing = ongoing
        ifChannelsSupported {
            manager.createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW))
        }
        show(text, text, "", true)
    }

    /** The first line is the title, the second the text, a non-empty third the sub text; flag alerts again. */
    override fun show(line1: String, line2: String, line3: String, flag: Boolean) {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat)
            .setContentTitle(line1)
            .setContentText(line2)
            .setOngoing(ongoing)
            .setOnlyAlertOnce(!flag)
        if (line3.isNotEmpty()) {
            builder.setSubText(line3)
        }
        manager.notify(NOTIFICATION_ID, builder.build())
    }

    override fun exit() {
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 7001
    }
}
