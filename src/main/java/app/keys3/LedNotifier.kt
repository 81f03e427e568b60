/*
 * Drives a device LED by reposting the notification with id 5 with light settings. setColor and
 * turnOff log and call notifyLed only on API 23 or later. notifyLed finds the posted notification,
 * maps the color to a light color and on-time, rebuilds the notification and posts it again under
 * the same id. If posting throws, the error goes to crash reporting when that is enabled and to
 * the log file writer, which is then closed and rotated, and a background thread is started for
 * the report.
 */
package app.keys3

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import device.DeviceModels
import app.device.receiver.LedColor
import app.device.receiver.LedController
import download.EventBus
import app.crash.BackgroundTask
import logging.Logger2
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date

class LedNotifier(private val context: Context, private val iconRes: Int) : LedController {
    private val notificationManager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    override fun setColor(color: LedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EventBus.log(ColorSetLog(color))
            notifyLed(color)
        }
    }

    override fun turnOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EventBus.log(ClearColorProvider)
            notifyLed(LedColor.BLACK)
        }
    }

    /**
     * True only when the device model is one of KeyReceiver.ptt_models, whatever the current light
     * state.
     */
    override fun isOn(): Boolean = DeviceModels.isListed(KeyReceiver.ptt_models)

    @RequiresApi(Build.VERSION_CODES.M)
    private fun notifyLed(r: LedColor) {
        EventBus.log(LedNotifyLog(r))
        val notification =
            notificationManager.activeNotifications?.firstOrNull { it.id == 5 } ?: return
        // Every color other than GREEN and RED, BLACK included, maps to Color.BLACK.
        val red = when (r) {
            LedColor.GREEN -> Color.GREEN
            LedColor.RED -> Color.RED
            else -> Color.BLACK
        }
        // BLACK gives an on-time of 0, so the light stays dark; any other color gets 100 ms on and
        // 0 ms off.
        val on = if (red != Color.BLACK) 100 else 0
        // Rebuilt from the posted notification, so its channel and content stay.
        val
                builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Notification.Builder.recoverBuilder(context, notification.notification)
        } else {
            // Below API 24 the builder starts empty, so the repost carries only the lights and the
            // icon.
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        builder.setLights(red, on, 0)
        builder.setSmallIcon(iconRes)
        try {
            notificationManager.notify(5, builder.build())
        } catch (e: Exception) {
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val fileLogger = Logger2.logWriter
            val writer = fileLogger.writer
            // With no open writer, only the stack trace print below runs.
            if (writer != null) {
                writer.println(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
                )
                fileLogger.close()
                fileLogger.rotate()
                val reportThread = Thread(BackgroundTask(fileLogger, e, 0))
                fileLogger.rotateThread = reportThread
                reportThread.start()
                // The byte count restarts at zero for the rotated file.
                fileLogger.bytesWritten = 0L
            }
            e.printStackTrace()
        }
    }
}
