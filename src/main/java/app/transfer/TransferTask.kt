/*
 * Ties one transfer to its notifications. Construction draws a temp id from the pool and writes it
 * into the three builders. show subscribes to throttled progress on the main thread, and
 * reportError pushes a failure through the same stream. A silent task skips both, so it never
 * shows progress or errors.
 */
package app.transfer

import app.call.control.ActionConsumer
import app.callbacks2.DispatchRunnable
import qn.ContactSearcher as ActionHandler
import app.filetransfer.SequenceTracker
import app.rx.SchedulerProvider
import app.transfer.NotificationBuilders.CompletedNotificationBuilder
import app.transfer.NotificationBuilders.ErrorNotificationBuilder
import app.transfer.NotificationBuilders.ProgressNotificationBuilder
import download.EventBus
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * notificationId is the temp notification id. It is taken from the pool once, at construction,
 * and shared by all three builders.
 */
class TransferTask(
  manager: NotificationPoster,
  private val progressBuilder: NotificationBuilder,
  private val errorBuilder: NotificationBuilder,
  @JvmField val completeBuilder: NotificationBuilder, private val schedulerProvider: SchedulerProvider,
  private val silent: Boolean
) :
  NotificationTask(nextTempId(manager.idPool), manager) {

  val progressSubject: BehaviorSubject<Int> = BehaviorSubject.create()
  /**
   * throttleLast passes on only the newest value in each 500 ms window, so 10, 40 and 70 within
   * one window emit just 70. Because the source is a BehaviorSubject, a late show still receives
   * the latest value.
   */
  private val progressStream: Observable<Int> = progressSubject.throttleLast(500, TimeUnit.MILLISECONDS,
    schedulerProvider.computationScheduler())
  private var subscription: Disposable? = null

  /**
   * The casts require ProgressNotificationBuilder and ErrorNotificationBuilder instances, or
   * construction throws ClassCastException.
   */
  init {
    (progressBuilder as ProgressNotificationBuilder).tempId = notificationId
    (errorBuilder as ErrorNotificationBuilder).tempId = notificationId
    completeBuilder.setTempId(notificationId)
  }

  fun reportError(ex: Throwable) {
    if(silent)
      return
    // onError ends the subject, so later progress values are no longer delivered.
    progressSubject.onError(ex)
  }

  fun setOutputFile(file: File) {
    (completeBuilder as CompletedNotificationBuilder).file = file
  }

  fun show() {
    EventBus.log { "show: silent = $silent" }
    if (silent) {
      return
    }
    subscription = progressStream.observeOn(schedulerProvider.mainScheduler()).subscribe(ActionConsumer(this, 7),
      ActionHandler(this, 21),
      DispatchRunnable(this, 10))
  }

  companion object {
    // reuses the lowest released id, otherwise takes the next one
    private fun nextTempId(idPool: SequenceTracker) = synchronized<Int>(idPool.lock) {
      if(idPool.pending.isEmpty())
        ++idPool.next
      else {
        Collections.sort(idPool.pending)
        idPool.pending.removeAt(0)
      }
    }
  }
}
