/*
 * Registers a notification channel with id "norvivex", a localized name and default importance,
 * using the owner's context.
 */
package app.di3

import android.app.NotificationChannel
import android.app.NotificationManager
import com.norvivex.flex.ptt100.R

class ChannelCreator(private val owner: ChannelComponent) : () -> Unit {

    override fun invoke() {
        val channel = NotificationChannel(
            "norvivex",
            owner.context.resources.getString(R.string.service_notification_channel),
           NotificationManager.IMPORTANCE_DEFAULT
        )
        val manager = owner.context.getSystemService(NotificationManager::class.java)
        // The !! throws if the system returns no NotificationManager.
        manager!!.createNotificationChannel(channel)
    }
}
