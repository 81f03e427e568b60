/*
 * Keeps an in-memory list of status messages fed by the repository, and reacts to server-sent
 * status-message events by changing the shortlisted flag of stored shortcuts. All wiring happens
 * at construction. The feed registers for three status-message events and starts two
 * subscriptions. The first caches each repository list and pushes it to a subject. The second
 * turns each incoming event into a repository stream chosen by the event type. Callers read the
 * latest list with getStatusMessages, follow later lists through getStatusMessagesFlow, and fetch
 * a single message by id.
 */
package app.worker

import app.channel.ChannelManager
import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import app.shortcut2.StatusMessageSource
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import app.connect.AppComponentHolder
import download.EventBus
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import statusmessage2.StatusMessageEntity

internal class DefaultStatusMessageFeed(
  private val schedulerProvider: SchedulerProvider,
  private val statusMessageRepository: StatusMessageSource,
  private val statusMessageShortcutRepository: ShortcutRepository,
  private val gatewayHelper: EmergencyController,
  private val channelManager: ChannelManager
) : StatusMessageFeed {

  /**
   * A PublishSubject replays nothing, so a subscriber sees only lists emitted after it subscribes;
   * getStatusMessages supplies the latest one.
   */
  private val statusMessagesSubject = PublishSubject.create<List<StatusMessageEntity>>()
  @Volatile private var statusMessages: List<StatusMessageEntity> = emptyList()

  init {
    val disposable = CompositeDisposable()

    EventBus.log { "init" }

    // Registers this feed with the controller for the created, updated and deleted event types
    // listed in EVENTS.
    gatewayHelper.subscribeToEvents { sink -> EVENTS.forEach { event -> sink.add(this, event) } }

    disposable += statusMessageRepository.observeShortcuts()
      .doOnNext { messages ->
        EventBus.log(LogInitSize(messages))
        // The list is cached before the subject emits it, so a subscriber that reacts to a new
        // list already sees it in getStatusMessages.
        statusMessages = messages
      }
      .subscribeOn(schedulerProvider.ioScheduler())
      .subscribe({ messages -> statusMessagesSubject.onNext(messages) }, { it.printStackTrace() })

    // switchMap drops the stream started by an earlier event as soon as a new event arrives, so
    // only the latest event's handler keeps receiving lists.
    disposable += gatewayHelper.observeStatusMessages()
      .switchMap { sse ->
        EventBus.log(LogInitEvent(sse))
        // Only created, updated and deleted events read the messages; any other type gives an
        // empty stream.
        when (sse.type) {
          StatusMessageSse.EventType.CREATE ->
            statusMessageRepository.observeShortcuts().doOnNext(::onStatusMessagesCreated)
          // For updates, each repository list starts a fresh comparison stream, and the inner
          // switchMap cancels the previous one.
          StatusMessageSse.EventType.UPDATE ->
            statusMessageRepository.observeShortcuts().switchMap(::onStatusMessagesUpdated)
          StatusMessageSse.EventType.DELETE ->
            statusMessageRepository.observeShortcuts().doOnNext(::onStatusMessagesDeleted)
          else -> Observable.empty()
        }
      }
      .subscribeOn(schedulerProvider.ioScheduler())
      .subscribe({ messages -> EventBus.log(LogInitEventSize(messages)) }, { it.printStackTrace() })
  }

  /**
   * Subscription work runs on the io scheduler and lists are delivered on the main scheduler, so
   * UI code can consume them directly.
   */
  override fun getStatusMessagesFlow(): Observable<List<StatusMessageEntity>> {
    return statusMessagesSubject
      .subscribeOn(schedulerProvider.ioScheduler())
      .observeOn(schedulerProvider.mainScheduler())
  }

  override fun getStatusMessages(): List<StatusMessageEntity> {
    return statusMessages
  }

  // A channel that cannot be resolved counts as hidden.
  private fun isChannelHidden(channelId: Int): Boolean {
    val channel = channelManager.getChannelById(channelId)
    return channel == null || channel.isVisibleTo(AppComponentHolder.currentUser())
  }

  /**
   * Shortlists each stored shortcut whose status message appears in the created list, if it is not
   * already shortlisted and isChannelHidden is false for its channel. Example: with created ids
   * [3, 5], an unshortlisted shortcut for message 5 on such a channel gets shortlisted = true, and
   * one for message 4 is left alone.
   */
  fun onStatusMessagesCreated(createSse: List<StatusMessageEntity>) {
    EventBus.log { "onCreateStmUpdateShortcuts size=${createSse.size}" }
    statusMessageShortcutRepository.getShortcuts().forEach { shortcut ->
      val createdIds = createSse.map { event -> event.id }
      if (shortcut.statusMessageId in createdIds && !shortcut.shortlisted && !isChannelHidden(shortcut.channelId)) {
        EventBus.log { "onCreateStmUpdateShortcuts  shortlisted true" }

        // The !! throws if a stored shortcut has no id, and that error ends the event subscription
        // started in init, whose handler only prints the stack trace.
        statusMessageShortcutRepository.setShortcutShortlisted(shortcut.id!!, shortlisted = true)
      }
    }
  }

  /**
   * Runs for each list the repository emits after a delete event and writes shortlisted = false
   * for every shortcut the condition selects, with one repository call per selected shortcut.
   */
  fun onStatusMessagesDeleted(deleteSse: List<StatusMessageEntity>) {
    EventBus.log { "onDeleteStmUpdateShortcuts size=${deleteSse.size}" }
    statusMessageShortcutRepository.getShortcuts().forEach { shortcut ->
      val deletedIds = deleteSse.map { event -> event.id }
      if (shortcut.statusMessageId !in deletedIds || (shortcut.shortlisted && isChannelHidden(shortcut.channelId))) {
        EventBus.log { "onDeleteStmUpdateShortcuts  shortlisted false" }

        statusMessageShortcutRepository.setShortcutShortlisted(shortcut.id!!, shortlisted = false)
      }
    }
  }

  /**
   * Returns a new repository stream that compares each updated message with the one of the same id
   * in every emitted list and logs a title change; nothing is written back. singleOrNull yields
   * null when the id matches no message or several, and such messages are skipped.
   */
  private fun onStatusMessagesUpdated(updateSse: List<StatusMessageEntity>): Observable<List<StatusMessageEntity>> {
    EventBus.log { "onUpdateStmUpdateShortcuts size=${updateSse.size}" }
    return statusMessageRepository.observeShortcuts()
      .doOnNext { messages ->
        updateSse.forEach { event ->
          val current = messages.singleOrNull { it.id == event.id } ?: return@forEach
          if (current.title != event.title) {
            EventBus.log(LogUpdateTitle)
          }
        }
      }
  }

  /**
   * Turns a NoSuchElementException from the repository into null; any other exception still
   * reaches the caller.
   */
  override fun get(id: Int): StatusMessageEntity? {
    EventBus.log { "get id=$id" }
    return try {
      statusMessageRepository.get(id)
    } catch (e: NoSuchElementException) {
      null
    }
  }

  companion object {

    /**
     * Event types this feed registers for with the controller in init.
     */
    private val EVENTS = listOf(
      Event.STATUS_MESSAGE_CREATED,
      Event.STATUS_MESSAGE_UPDATED,
      Event.STATUS_MESSAGE_DELETED
    )
  }
}
