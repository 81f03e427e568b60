package app.connection2

import android.app.NotificationChannel
import android.app.NotificationManager
import com.norvivex.flex.ptt100.R
import unnamed.TextFormatters

/**
 * Registers channel "norvivex", used by buildNotification. Registering again with the same id
 * updates its name and creates nothing new.
 */
class CreateChannelAction(private val owner: NotificationController) : Function0<Unit> {
    override fun invoke() {
        val channel = (NotificationChannel(
            "norvivex",
            TextFormatters.getStringResource(this.owner.context, R.string.service_notification_channel),
            NotificationManager.IMPORTANCE_DEFAULT)
                )
        val nm = owner.getNotificationManager()
        nm?.createNotificationChannel(channel)
    }

}
