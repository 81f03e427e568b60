/*
 * Remote messages are fetched, reshaped through function objects and paired with per-chat counts
 * read from the message cache. Messages changed locally are stored in the cache before they are
 * announced on newMessageSubject. The stream properties counts, segments, session and messages are
 * built once in init, while events, signals and errors are getters that ask the cache again on
 * each read. Most function objects in the pipelines receive this repository as an argument.
 * acknowledge and getSubscription return Completables, which do nothing until subscribed.
 */
package app.messages

import io.reactivex.subjects.PublishSubject

import app.callbacks.MultiCallback
import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchCallback
import app.callbacks5.SwitchCallback
import app.connect.ClientRegistry
import app.chat.requests.RemoteMessageDataSource
import app.message.cache.MessageCache
import app.rx3.ResponseMapper
import app.store.ItemCollection
import app.store.MessageRepository
import app.upload2.FileSender
import app.config.Message2
import app.request.ChainedMapper
import app.call.flow.SwitchingCallback
import unnamed.ActionDispatcher2
import unnamed.FunctionDispatcher
import download.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import message.TextMessage
import statusmessage2.StatusMessageEntity

/**
 * Combines the local cache and the remote message data source. Most mutators only forward to one of them.
 */
class ChatMessageRepository(chatDataRepository: ItemCollection,
                            remoteMessageDataSource: RemoteMessageDataSource,
                            localMessageDataStore: MessageCache) : MessageRepository {
    val chatDataRepository: ItemCollection
    val remoteMessageDataSource: RemoteMessageDataSource
    val localMessageDataStore: MessageCache
    /**
     * The server source the messages are fetched from with a valid token; while none is set,
     * nothing is fetched (CallbackAdapter kind 0 gives null).
     */
    @JvmField
    var messageSource: MessageSource? = null
    /**
     * A getter, so getUserMessageTotal is called again on every read instead of once at
     * construction.
     */
    override val events: Observable<*>
        get() = localMessageDataStore.getUserMessageTotal()
    override val messages: Observable<TextMessage>
    /**
     * This is declared above the init block at the end of the class, and Kotlin runs initializers
     * and init blocks in declaration order, so the subject already exists when init assigns it to
     * messages.
     */
    val messageSubject: PublishSubject<TextMessage> = PublishSubject.create<TextMessage>()
    /**
     * Receives each message passed to updateMessage. Being a PublishSubject, it gives a late
     * subscriber only the messages that arrive after it subscribes.
     */
    val newMessageSubject: PublishSubject<TextMessage> = PublishSubject.create<TextMessage>()
    override val session: ClientRegistry
    override val recent: Observable<TextMessage>
        get() = newMessageSubject
    override val segments: Observable<TextMessage>

    /**
     * zip pairs the n-th values of the three count streams for c1's chat and passes them, with c1,
     * to MultiCallback. It therefore emits only as often as the shortest stream does.
     */
    fun zipWithMessageDetails(c1: TextMessage): Observable<TextMessage> {
        val c1Observable = Observable.zip<Int, Int, Int, TextMessage>(localMessageDataStore.getChatMessageTotal(c1.chatId),
                localMessageDataStore.getChatMessageCount(c1.chatId),
                localMessageDataStore.getChatMessageSize(c1.chatId),
                MultiCallback(this, c1, 1) as Function3<Int, Int, Int, TextMessage>)
        return c1Observable
    }

    /**
     * An empty list gives an Observable that completes without emitting. Otherwise counts are read
     * only for the first message's chat: messages from chats 4 and 9 are both combined with chat
     * 4's counts.
     */
    fun zipMessageList(messages: List<TextMessage>): Observable<List<TextMessage>> {
        if (messages.isEmpty()) {
            return Observable.empty<List<TextMessage>>()
        }
        val chatId = messages[0].chatId
        val listObservable = Observable.zip<Int, Int, Int, List<TextMessage>>(localMessageDataStore.getChatMessageTotal(chatId),
                localMessageDataStore.getChatMessageCount(chatId),
                localMessageDataStore.getChatMessageSize(chatId),
                MessageCountsFunction(this, chatId, messages) as Function3<Int, Int, Int, List<TextMessage>>)
        return listObservable
    }

    /**
     * Assigned in init. For each id from getRemovedIds, switchMap drops the stream made for the
     * previous id and follows the one SwitchCallback returns.
     */
    override val counts: Observable<Int>
    /**
     * Reads the cache's count stream for chat id 0; errors does the same with the size stream.
     */
    override val signals: Observable<Int>
        get() = localMessageDataStore.getChatMessageCount(0)
    override fun observeStates(): Observable<*> =
        localMessageDataStore.getUserMessageUpdates()
    override val errors: Observable<Int>
        get() = localMessageDataStore.getChatMessageSize(0)
    /**
     * Each remote list passes through MessageListMapper, then the sortFileInfos mapping, then
     * SwitchingCallback. Because flatMap merges inner streams, their outputs may interleave.
     */
    override fun observeAll(): Observable<List<TextMessage>> {
        return remoteMessageDataSource.requestAllChatsMessages()
                .flatMap(MessageListMapper(this, 1) as Function<List<Message2>, Observable<Any>>)
                .map(FunctionDispatcher.sortFileInfos)
                .flatMap(SwitchingCallback(this, 8) as Function<Any, Observable<List<TextMessage>>>)
    }

    /**
     * publish with a selector subscribes to the remote request once and shares that subscription
     * inside ChainedMapper. doOnNext then runs on each value before MAP_FILES maps it. queryPage
     * follows the same steps, using the user-message request and CallbackAdapter.
     */
    override fun queryRange(startIndex: Int, n: Int): Observable<List<TextMessage>> {
        return remoteMessageDataSource.requestChannelMessages(startIndex, n)
                .publish(ChainedMapper(this, startIndex, 1) as Function<Observable<List<Message2>>, Observable<Any>>)
                .doOnNext(DispatchCallback(this, 16))
                .map(ResponseMapper.MAP_FILES)
                .flatMap(MessageListMapper(this, 0) as Function<Any, Observable<List<TextMessage>>>)
    }

    /**
     * Returns null when the cache has no entry for id; otherwise Message2.factory converts the
     * stored item.
     */
    override fun getMessage(id: Int): TextMessage? {
        val dto = localMessageDataStore.getMessage(id) ?: return null
        return Message2.factory.toDisplayMessage(dto)
    }

    override fun removeMessage(chatId: Int) {
        localMessageDataStore.setSortOrder(chatId)
    }

    override fun deleteMessage(time: Int) {
        localMessageDataStore.setRetentionMillis(time)
    }

    override fun markSeen(index: Int) {
        remoteMessageDataSource.markSeen(index)
    }

    override fun queryPage(startIndex: Int, pageSize: Int): Observable<List<TextMessage>> {
        return remoteMessageDataSource.requestUserMessages(startIndex, pageSize)
                .publish(ChainedMapper(this, startIndex, 1) as Function<Observable<List<Message2>>, Observable<Any>>)
                .doOnNext(DispatchCallback(this, 16))
                .map(ResponseMapper.MAP_FILES)
                .flatMap(CallbackAdapter(this, 6) as Function<Any, Observable<List<TextMessage>>>)
    }

    override fun observeStatus(): Observable<*> {
        return localMessageDataStore.getUserMessageCount()
    }

    /**
     * fromAction defers MessageIdsTask until subscription. andThen subscribes to the
     * MarkReadOnSubscribe Completable only after that action succeeds, so a throwing action skips
     * it. Every new subscription repeats both steps.
     */
    override fun acknowledge(messageIds: List<Int>): Completable {
        val completable1 = Completable.fromAction(MessageIdsTask(this, messageIds))
        val completable2 = MarkReadOnSubscribe(messageIds, this)
        return completable1.andThen(Completable.create(completable2))
    }

    override fun sendChannelMessage(text: String, channelId: Int) {
        remoteMessageDataSource.sendChannelMessage(text, channelId)
    }

    override fun configure(i: Int, fileName: String, mimeType: String, path: String, destination: FileSender.SendTarget) {
        remoteMessageDataSource.uploadFile(i, fileName, mimeType, path, destination)
    }

    override fun sendMessage(statusMessage: StatusMessageEntity, i: Int, z: Boolean, jsonStm: String) {
        remoteMessageDataSource.sendUserStatusMessage(statusMessage, i, z, jsonStm)
    }

    override fun sendChannelStatusMessage(statusMessage: StatusMessageEntity, i: Int, jsonStm: String) {
        remoteMessageDataSource.sendChannelStatusMessage(statusMessage, i, jsonStm)
    }

    override fun markConfirmed(i: Int) {
        remoteMessageDataSource.markConfirmed(i)
    }

    override fun markRead(i: Int) {
        remoteMessageDataSource.markRead(i)
    }

    /**
     * The cached lists are split into single messages so that ActionDispatcher2 sees each one,
     * then gathered again by toList. toList emits only when the cache stream completes, so the
     * Completable finishes only then, and the list itself is dropped.
     */
    override fun getSubscription(chatId: Int): Completable {
        val messages: Single<List<Message2>> = localMessageDataStore.getChatMessages2(chatId)
                .flatMap(app.beacon3.ResponseMapper.listObservable as Function<List<Message2>, Observable<Message2>>)
                .doOnNext(ActionDispatcher2(this, 13))
                .toList()
        return Completable.fromSingle(messages)
    }

    /**
     * The message is cached before it is announced, so a subscriber to recent that reads the cache
     * on receipt finds it there.
     */
    override fun updateMessage(chatId: Int, message: TextMessage) {
        EventBus.log { "setMessage" }
        localMessageDataStore.putMessage(chatId, message.textAudioMessage)
        newMessageSubject.onNext(message)
    }

    override fun sendUserMessage(text: String, userId: Int, acknowledge: Boolean) {
        remoteMessageDataSource.sendUserMessage(text, userId, acknowledge)
    }

    /**
     * The conversation's messages as the cache holds them now (after any trimming) are read once
     * and written back through updateMessages, which stores each one that is new or changed.
     */
    override fun writeMessages(conversationId: String) {
        // toInt throws NumberFormatException for a non-numeric id such as a12.
        val chatId = conversationId.toInt()
        // blockingFirst holds the calling thread until the cache stream emits, and uses an empty
        // list if the stream completes with no value.
        localMessageDataStore.updateMessages(localMessageDataStore.getChatMessages2(chatId).blockingFirst(emptyList()))
    }

    override fun clearAll() {
        localMessageDataStore.clear()
    }

    /**
     * Runs after every property initializer above it, so messageSubject already exists here. The
     * streams built here are the same instances for every reader.
     */
    init {
        this.chatDataRepository = chatDataRepository
        this.remoteMessageDataSource = remoteMessageDataSource
        this.localMessageDataStore = localMessageDataStore
        this.messages = messageSubject
        this.counts = remoteMessageDataSource.getRemovedIds()
                .switchMap(SwitchCallback(this, 4) as Function<Int, Observable<Int>>)
        // Each incoming item is mapped by eventMapper, then flatMapped through
        // IncomingMessageHandler, and the resulting streams are merged into segments.
        this.segments = remoteMessageDataSource.incomingMessages
                .map(app.map3.ResponseMapper.eventMapper)
                .flatMap(IncomingMessageHandler(this, 0) as Function<Any, Observable<TextMessage>>)
        this.session = remoteMessageDataSource.getMessageHandler()
    }
}
