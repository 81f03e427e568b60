/*
 * Keeps the chat screen's message list and selection state in LiveData and keeps it in step with
 * the data layer through use-case streams. The init block subscribes to ten streams: conversation
 * pages, upstream deletions, delete policy, added and updated messages, three user options, a
 * thumbnail download queue and attachment downloads. It stores each subscription in disposables.
 * ItemClickedHandler edits messagesLiveData directly and then calls updateSelectedCount. Deletion
 * takes two steps: deleteSelected records row ids in toBeDeleted, and confirmDeletion sends them
 * to deleteMessages on the next deleteSelected or when the view model is cleared.
 */
package app.chat

import io.reactivex.subjects.PublishSubject

import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.functions.Function

import androidx.lifecycle.MutableLiveData
import app.actions2.ActionDispatcher
import app.actions2.ActionRouter
import app.actions2.RxHandler
import app.async.*
import app.callbacks4.DispatchCallback
import app.callbacks.SwitchCallback
import app.callbacks3.CallbackAdapter
import app.callbacks3.SwitchingCallback as CallbackMapper
import app.callbacks4.DispatchAdapter
import app.callbacks4.GatewayHandler
import adapter2.DispatchAdapter as SwitchConsumer
import app.callbacks5.SwitchCallback as SwitchMapper
import app.feature3.FeatureWrapper
import app.features3.FeatureManager
import app.gateway2.ResultMapper
import app.connect.AppComponentHolder
import app.call.flow.SwitchingCallback
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import rx.dispatch.TaskDispatcher
import app.sse.RxMappers
import app.store.ItemCollection
import app.store.MessageRepository
import app.usecase.SingleUseCase
import download.EventBus
import di.RenraRexFeature
import java.io.File
import message.TextMessage
import app.logging.ErrorLoggers
import unnamed.FunctionDispatcher
import unnamed.SelectorHandler
import unnamed.SwitchCallbacks
import unnamed.SwitchDispatcher

/**
 * userId and channelId pick the message source in getMessages, with -1 meaning unset.
 */
class MessageListViewModel(
    val userId: Int,
    val channelId: Int,
    val schedulerProvider: SchedulerProvider,
    val getChannelMessages: LoadMessagePagesUseCase,
    val getUserMessages: ConversationMessagesUseCase,
    getMessagesDeleted: ObserveAllMessagesUseCase,
    deleteMessagesAllowed: MessagesDeleteAllowedUseCase,
    listenAddMessage: ConversationUpdateUseCase,
    listenUpdateMessage: ObserveMessageUpdatesUseCase,
    val chatDataRepository: ItemCollection,
    val messageDataRepository: MessageRepository,
    val deleteMessages: DeleteMessagesUseCase,
    userConfigUpdate: UserOptionUseCase,
    val markMessageAsSeen: ReportMessageSeenUseCase,
    val markMessageAsRead: MarkMessageSeenUseCase,
    val markMessageAsConfirmedUseCase: ResendMessageUseCase,
    val downloadImageFile: MediaAttachmentDownloadUseCase,
    val downloadThumbnailFile: DownloadAttachmentUseCase,
    val messageModelMapper: MessageUiModelMapper
) : DisposableViewModel() {

    // ==================== LiveData ====================

    val isLoading = MutableLiveData<Boolean>()
    /**
     * Replaced as a whole on each change; updaters copy the current list, edit the copy and set it
     * back.
     */
    val messagesLiveData = MutableLiveData<List<ChatMessage>>()
    /**
     * Starts false so that isMultiSelectMode, which unwraps it with !!, has a value from
     * construction.
     */
    val multiSelectMode = MutableLiveData(false)
    /**
     * Written only by updateSelectedCount: the number of multiSelected rows whose ids are not
     * queued in toBeDeleted.
     */
    val selectedCount = MutableLiveData<Int>()
    val messageEvents = MutableLiveData<Pair<Boolean, TextMessage>>()

    // ==================== Multi-select state ====================

    var toBeDeleted: List<Int> = emptyList()
    /**
     * Must be true for setMultiSelectMode(true) to change anything; disabling does not check it.
     */
    var multiSelectPending = false

    // ==================== Downloads ====================

    val imageDownloadRequests = PublishSubject.create<Pair<Int, File>>()

    // ==================== Features ====================

    val featureManager: FeatureManager =
        AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)

    /**
     * Streams that hop threads subscribe on the io scheduler and deliver on the main one, so
     * operators placed after observeOn run on the main thread. Streams 2, 3, 9 and 10 name no
     * schedulers.
     */
    init {
        EventBus.debug(MessagePresenterInitLog(this))

        FeatureWrapper(RenraRexFeature::class.java)
            .withFeature(InteractorSubscriber(this))

        // 1. Main conversation stream
        disposables.add(
            getMessages()
                .map(ListMapper(this, 0))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                    SwitchConsumer(this, 20),
                    ErrorLoggers.plainErrorLoggerC
                )
        )

        // 2. Messages deleted from upstream
        disposables.add(
            getMessagesDeleted.execute(SingleUseCase.NoParams)
                .filter(DeletePredicate(this, 0))
                .subscribe(
                    IdConsumer(this, 0),
                    ActionDispatcher.UNCAUGHT_LOGGER_23
                )
        )

        // 3. Delete-allowed policy
        disposables.add(
            deleteMessagesAllowed.execute(SingleUseCase.NoParams)
                .subscribe(
                    ListConsumer(this, 0),
                    SelectorHandler.ERROR_REPORTER_27
                )
        )

        // 4. New messages from listener
        EventBus.debug(ListenAddMessagesLogger(channelId, userId))
        // logAndPassThrough runs upstream of observeOn, while the SwitchingCallback map and the
        // consumer run on the main thread.
        disposables.add(
            listenAddMessage.execute(
                ConversationUpdateUseCase.ConversationUpdateParams(channelId, userId)
            )
                .map(FunctionDispatcher.logAndPassThrough)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .map(SwitchingCallback(this, 10))
                .subscribe(
                    DeletePredicate(this, 1),
                    SwitchCallbacks.instance20
                )
        )

        // 5. Updated messages
        EventBus.debug(ListenUpdateMessagesLog)
        // Same layout as stream 4: CONSUME_CALL_ONE runs before the switch to the main scheduler,
        // and the SwitchMapper map runs after it.
        disposables.add(
            listenUpdateMessage.execute(
                ObserveMessageUpdatesUseCase.MessageUpdateParams(channelId, userId)
            )
                .map(ResultMapper.CONSUME_CALL_ONE)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .map(SwitchMapper(this, 7))
                .subscribe(
                    IdConsumer(this, 1),
                    ActionDispatcher.UNCAUGHT_LOGGER_26
                )
        )

        // 6. User config update
        disposables.add(
            userConfigUpdate
                .execute(UserOptionUseCase.UserOptionParams("umhc"))
                .flatMap(ListMapper(this, 1) as Function<Int, Observable<List<TextMessage>>>)
                .map(CallbackMapper(this, 12))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                    DispatchCallback(this, 11),
                    RxHandler.CRASH_REPORT
                )
        )

        // 7. User config update
        disposables.add(
            userConfigUpdate
                .execute(UserOptionUseCase.UserOptionParams("umhr"))
                .flatMap(CallbackAdapter(this, 9) as Function<Int, Observable<Any>>)
                .map(SwitchDispatcher(this, 11))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                    ListConsumer(this, 1),
                    SelectorHandler.ERROR_REPORTER_28
                )
        )

        // 8. User config update: allow_msg
        disposables.add(
            userConfigUpdate
                .execute(UserOptionUseCase.UserOptionParams("allow_msg"))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                    ActionRouter.KIND_15,
                    DispatchAdapter.errorReporter21
                )
        )

        // 9. Image download queue
        disposables.add(
            imageDownloadRequests
                .distinctUntilChanged()
                .flatMapCompletable(TaskDispatcher(this, 9) as Function<Pair<Int, File>, Completable>)
                .subscribe(
                    ResultRunnable.FIRST,
                    DispatchAdapter.downloadFailureHandler
                )
        )

        // 10. Media attachment download
        disposables.add(
            downloadImageFile.execute(SingleUseCase.NoParams)
                .subscribe(
                    ActionDispatcher.CHANNEL_HANDLER,
                    GatewayHandler.KIND_11
                )
        )
    }

    // ==================== Message Loading ====================

    fun getMessages(): Observable<List<TextMessage>> = when {
        // userId wins when both ids are set, e.g. userId 5 and channelId 9 loads the user
        // conversation. With both at -1 the empty Observable completes at once, so stream 1 emits
        // nothing.
        userId != -1 -> {
            EventBus.debug(LoadMessagesForUserLog)
            getUserMessages.execute(ConversationMessagesUseCase.ConversationParams(userId))
                .flatMap(FunctionDispatcher.mapListToPages as Function<Any, Observable<List<TextMessage>>>)
        }

        channelId != -1 -> {
            EventBus.debug(LoadMessagesForChannelLog)
            getChannelMessages.execute(LoadMessagePagesUseCase.PageParams(channelId))
                .flatMap(RxMappers.mapper6 as Function<List<TextMessage>, Observable<List<TextMessage>>>)
        }

        else -> Observable.empty()
    }

    // ==================== Multi-select logic ====================

    fun setMultiSelectMode(enabled: Boolean) {
        EventBus.debug { "setMultiSelectMode: enabled=$enabled" }
        // Enabling needs multiSelectPending; an unchanged mode is ignored
        if (!multiSelectPending && enabled || isMultiSelectMode() == enabled) return

        // Every row is copied with both selection flags cleared, whether the mode is turned on or
        // off. The when covers Text, Image and Status, so a new ChatMessage subtype needs its own
        // branch here for the map to compile.
        val items = messagesLiveData.value ?: emptyList()
        messagesLiveData.value = items.map { item ->
            when (item) {
                is ChatMessage.Text -> item.copy(
                    _isMultiSelect = enabled,
                    _selected = false,
                    _multiSelected = false
                )

                is ChatMessage.Image -> item.copy(
                    _isMultiSelect = enabled,
                    _selected = false,
                    _multiSelected = false
                )

                is ChatMessage.Status -> item.copy(
                    _isMultiSelect = enabled,
                    _selected = false,
                    _multiSelected = false
                )
            }
        }
        // The count drops to 0 here because every multiSelected flag was just cleared, and it is
        // published before the mode change.
        updateSelectedCount()
        multiSelectMode.value = enabled
    }

    /**
     * multiSelected picks which flag marks a row for deletion: the multi-select flag, or the
     * single-select flag set by item taps.
     */
    fun deleteSelected(multiSelected: Boolean) {
        EventBus.debug { "deleteSelected: multiSelected=$multiSelected" }
        // Sends any batch already queued before toBeDeleted is overwritten, so the batch recorded
        // below waits for the next confirmDeletion call, either here or from onCleared.
        confirmDeletion { /* no-op */ }
        val selected = (messagesLiveData.value ?: emptyList()).filter {
            if (multiSelected) it.multiSelected else it.selected
        }
        // E.g. rows 4 and 8 marked, with multiSelected true, give toBeDeleted [4, 8].
        toBeDeleted = selected.map { it.rowId }
        EventBus.debug { "deleteSelected toBeDeleted=$toBeDeleted" }
        // Setting the same list again makes LiveData notify its observers, so they run again with
        // the new toBeDeleted.
        messagesLiveData.value = messagesLiveData.value
        updateSelectedCount()
    }

    fun updateSelectedCount() {
        val items = messagesLiveData.value ?: emptyList()
        var count = 0
        for (item in items) {
            // Rows queued for deletion are not counted: with rows 1, 2 and 3 multi-selected and
            // toBeDeleted [2], count is 2.
            if (item.multiSelected && item.rowId !in toBeDeleted) {
                count++
                if (count < 0) EventBus.throwCountOverflow()
            }
        }
        selectedCount.value = count
    }

    /**
     * Throws if multiSelectMode holds null; it is initialised to false.
     */
    fun isMultiSelectMode(): Boolean = multiSelectMode.value!!

    fun confirmDeletion(onFail: () -> Unit) {
        EventBus.debug { "confirmDeletion toBeDeleted=$toBeDeleted" }
        // Nothing is sent while the queue is empty.
        if (toBeDeleted.isEmpty()) return
        val params = DeleteMessagesUseCase.MessageIdsParams(toBeDeleted)
        // The params also go to the success consumer and onFail goes to the error consumer; the
        // subscription is kept in disposables.
        disposables.add(
            deleteMessages.execute(params).subscribe(
                TaskRunnable(this, params, 0),
                SwitchCallback(this, onFail, 0)
            )
        )
    }

    // ==================== Cleanup ====================

    override fun onCleared() {
        // Issues any pending deletion before the base class's cleanup runs.
        confirmDeletion { }
        super.onCleared()
    }

    companion object

    /**
     * The action-mode target while messages are being selected; it carries no data of its own.
     */
    class ActionTarget
}
