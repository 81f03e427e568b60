/*
 * Registers one notification channel and five notification channel groups with the system
 * notification manager when invoked. Each has a fixed id and a display name read from the
 * application's string resources. The channel is created before the groups, but no channel is put
 * into a group here, so that order carries no dependency. Creating a channel or group whose id
 * already exists updates its name instead of adding a second entry, so repeated invocation still
 * leaves one entry per id.
 */
package app.crash3

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R

class NotificationChannelSetup(val application: FlexApplication) : () -> Unit {
    override fun invoke() {
        // The cast throws if the system returns null or another type for this service name.
        val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Importance applies only when the channel is first created. Re-creating "norvivex" keeps
        // the importance already stored.
        notificationManager.createNotificationChannel(
                NotificationChannel(
                        "norvivex",
                        application.resources.getString(R.string.notification_channel_name),
                        NotificationManager.IMPORTANCE_LOW
                )
        )

        // None of these groups has the "norvivex" channel assigned here. Each group is created
        // independently with a fixed id.
        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                        "norvivex_lwp",
                        application.resources.getString(R.string.notification_channel_group_lwp_name)
                )
        )

        // A channel joins one of these groups only if it carries the matching group id, for
        // example a channel created with NotificationChannel.setGroup("norvivex_sc").
        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                        "norvivex_sc",
                        application.resources.getString(R.string.notification_channel_group_sc_name)
                )
        )
        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                        "norvivex_emergency",
                        application.resources.getString(R.string.notification_channel_group_emergency_name)
                )
        )

        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                        "norvivex_dispatcher",
                        application.resources.getString(R.string.notification_channel_group_dispatcher_name)
                )
        )

        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                        "norvivex_ya",
                        application.resources.getString(R.string.notification_channel_group_calriren_name)
                )
        )
    }
}
