/*
 * Posts built notifications under a shifted id and remembers the last one built for each id. hide
 * undoes all of that and returns the id to the pool.
 */
package app.transfer

import android.app.Notification
import android.app.NotificationManager
import app.filetransfer.SequenceTracker
import java.util.concurrent.ConcurrentHashMap
import logging.Logger2

class NotificationPoster(val idPool: SequenceTracker) {
  var notificationManager: NotificationManager? = null
  val notifications = ConcurrentHashMap<Int, Notification>()

  fun show(id: Int, builder: NotificationBuilder) {
    Logger2.log("f", "TID=${Thread.currentThread().name} showNotification id=$id")
    val notification = builder.build()
    notifications[id] = notification
    // Posted as id + 76, so id 3 becomes 79; hide cancels with the same offset, so both must
    // change together.
    notificationManager?.notify(id + 76, notification)
  }

  fun hide(id: Int) {
    Logger2.log("f", "hideNotification id=$id")
    // With no manager, nothing happens: the map entry stays and the id is not released.
    notificationManager?.run {
      notifications.remove(id)
      cancel(id + 76)
      idPool.release(id)
    }
  }
}
