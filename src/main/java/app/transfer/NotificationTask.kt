package app.transfer

/**
 * A task shown as a notification under a temp id from the manager's pool. The id also keys the
 * task among the active transfers. Cancelling marks the task finished and hides its notification,
 * which returns the id to the pool.
 */
abstract class NotificationTask(@JvmField val notificationId: Int, @JvmField val manager: NotificationPoster) {
  /** The same temp id, held in its own field: readers key the active transfers by it. */
  val id: Int
    = notificationId

  @Volatile
  var isFinished = false
    private set

  fun cancel() {
    isFinished = true
    manager.hide(notificationId)
  }
}
