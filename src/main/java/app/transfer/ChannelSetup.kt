/*
 * Registers two high-importance notification channels, one for downloads and one for attachments,
 * each time it is invoked.
 */
package app.transfer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Resources
import com.norvivex.flex.ptt100.R

class ChannelSetup(
  private val resources: Resources, private val manager: NotificationPoster) :
  Function0<Unit> {

  override fun invoke() {
    val channel = NotificationChannel("norvivex_download_notification_channel",
      resources.getString(R.string.download_notification_channel), NotificationManager.IMPORTANCE_HIGH)
    val attachments = NotificationChannel("norvivex_attachment_notification_channel",
      resources.getString(R.string.attachment_notification_channel), NotificationManager.IMPORTANCE_HIGH)
    // If the poster has no manager yet, both calls are skipped. The download channel id must match
    // the one every builder in NotificationBuilders posts on.
    manager.notificationManager?.createNotificationChannel(channel)
    manager.notificationManager?.createNotificationChannel(attachments)
  }
}
