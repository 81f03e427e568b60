/*
 * Shows LED colour by re-posting the existing notification with id 5 with new light settings,
 * rather than posting a notification of its own. setColor and turnOff log, then call notifyLed,
 * which finds that notification among the active ones, rebuilds it and notifies again under the
 * same id. If no notification with id 5 is showing, nothing happens. isOn is true only on models
 * E980 and E880.
 */
package app.indicator

import logging.Logger2
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.service.notification.StatusBarNotification
import android.app.Notification
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.crash.logException
import app.device.receiver.LedColor
import app.device.receiver.LedController
import device.DeviceModels
import download.EventBus

class NotificationLedController(val context: Context, val icon: Int) : LedController {
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun isOn(): Boolean {
        return DeviceModels.isModel("E980") || DeviceModels.isModel("E880")
    }

    private fun notifyLed(color: LedColor) {
        EventBus.post {
            "notifyLed $color"
        }
        // Only the first active notification with id 5 is used, and its tag is not checked.
        var statusBarNotification: StatusBarNotification? = null
        val activeNotifications: Array<StatusBarNotification>? = notificationManager.activeNotifications
        if (activeNotifications != null) {
            for (item in activeNotifications) {
                if (item.id == 5) {
                    statusBarNotification = item
                    break
                }
            }
        }

        statusBarNotification?.let {
            // Colours other than GREEN and RED become black with an on-time of 0. Green and red get an
            // on-time of 100 ms and no off-time, so the LED stays lit in that colour.
            val ledColor = when (color) {
                LedColor.GREEN -> Color.GREEN
                LedColor.RED -> Color.RED
                else -> Color.BLACK
            }
            val ledDuration = if (ledColor == Color.BLACK) 0 else 100
            // From API 24 the builder is recovered from the live notification, so its content
            // carries over. Earlier releases start from an empty builder that carries only the
            // lights and icon set below.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Notification.Builder.recoverBuilder(context, it.notification)
            } else {
                @Suppress("DEPRECATION")
                Notification.Builder(context)
            }
            builder.setLights(ledColor, ledDuration, 0)
            builder.setSmallIcon(icon)
            // Failures to re-post are logged, and reported to Crashlytics only when crash
            // reporting is enabled; exceptions do not reach the caller.
            try {
                notificationManager.notify(5, builder.build())
            } catch (e: Exception) {
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                e.logException()
            }
        }
    }

    override fun setColor(color: LedColor) {
        // Below API 23 both methods do nothing, because reading active notifications needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EventBus.post {
                "setColor $color"
            }
            notifyLed(color)
        }
    }

    override fun turnOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EventBus.post {
                "clearColor"
            }
            notifyLed(LedColor.BLACK)
        }
    }
}
