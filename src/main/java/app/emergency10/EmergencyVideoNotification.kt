/*
 * Builds the notification for an incoming emergency video event. Content, icon and a broadcast tap
 * intent carrying the event's data id are applied only when the user profile is active and the
 * current channel is missing or has no bridge. In either case the base builder's build() produces
 * the result. Callers set userProfile, title, text and dataId before build().
 */
package app.emergency10

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.transfer.NotificationBuilder
import app.channel.ChannelManager
import app.config.UserProfile2
import app.connect.AppComponentHolder
import com.norvivex.flex.ptt100.R
import download.EventBus

class EmergencyVideoNotification(context: Context) :
    NotificationBuilder(context, "norvivex_emergency_notification_channel") {

    var userProfile: UserProfile2? = null
    /**
     * Both title and text are read at the start of build() even when the branch below is skipped,
     * so they must be set beforehand.
     */
    lateinit var title: String
    lateinit var text: String
    var dataId: Long? = null

    var notificationId = -1

    @SuppressLint("RestrictedApi")
    override fun build(): Notification {
        with(mContext) {
            val title = title
            val text = text
            // Throws if AppComponentHolder has no instance yet; a missing ChannelManager only
            // yields a null channel and so takes the branch.
            val service = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)
            if (userProfile?.active == true) {
                val channEntry = service?.getCurrentChannel()
                if(channEntry == null || !channEntry.hasBridge()) {
                    // A null dataId becomes -1, which makes the request code below 78939.
                    val dataId = dataId ?: -1L
                    EventBus.log { "createNotification EmergencyVideo: dataId=$dataId" }

                    setSmallIcon(R.drawable.ic_notif_valviro)
                    setContentTitle(title)
                    setContentText(getString(R.string.emergency_video, text))
                    // The request code is offset by the data id, truncated to Int, so each event
                    // keeps its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite
                    // another event's extra; for example, dataId 5 gives 78945.
                    setContentIntent(PendingIntent.getBroadcast(
                        this, //Abgehender Context für den Notification-builder.
                        78940 + dataId.toInt(), //Constante ID
                        Intent("com.norvivex.emergency.INCOMING_EMERGENCY").apply {
                            putExtra("extra_emergency_event_data_id", dataId)
                        },
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        else
                            PendingIntent.FLAG_UPDATE_CURRENT
                    ))
                }
            }

            return super.build()
        }
    }

    override fun setTempId(id: Int): NotificationBuilder {
        notificationId = id
        return this
    }

}
