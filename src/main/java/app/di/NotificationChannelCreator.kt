/*
 * Registers a notification channel with a fixed id, a localized name and default importance when
 * invoked. Invoking it again with the same id updates the channel instead of adding one.
 */
package app.di

import android.app.NotificationChannel
import android.app.NotificationManager
import com.norvivex.flex.ptt100.R

internal class NotificationChannelCreator(private val module: AppModule) : () -> Unit {

    override operator fun invoke() {
        NotificationChannel(
                "norvivex",
                module.context.resources.getString(R.string.service_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT
        ).let {
            module.context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(it)
        }
    }
}
