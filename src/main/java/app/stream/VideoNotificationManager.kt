package app.stream

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norvivex.flex.ptt100.R

/**
 * Keeps an ongoing notification up while a video call runs without a visible view, so the user
 * can see the camera and microphone are still streaming.
 */
class VideoNotificationManager(
    private val context: Context,
    private val mode: VideoContract.VideoMode,
    private val config: VideoContract.VideoConfig,
) : VideoLifecycle {

    private val notificationId = NOTIFICATION_ID_BASE + mode.ordinal

    override fun start() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.resources.getString(R.string.service_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        val text = if (config.isCameraVideo) R.string.video_hint_camera_on else R.string.video_hint_camera_off
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notif_mic)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setContentTitle(context.resources.getString(R.string.action_user_video_call_title))
            .setContentText(context.resources.getString(text))
        manager.notify(notificationId, builder.build())
    }

    override fun stop() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(notificationId)
    }

    companion object {
        private const val CHANNEL_ID = "norvivex"
        private const val NOTIFICATION_ID_BASE = 4000
    }
}
