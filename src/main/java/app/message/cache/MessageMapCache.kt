/*
 * Stores messages in a HashMap keyed by id and answers every query from a fresh snapshot of all
 * messages, sorted oldest first and kept only if their timestamp is within retention. Each query
 * then filters that snapshot by chat, channel or private peer and keeps the newest sortOrder
 * entries. It wraps the list in Observable.just, so subscribers get one list computed at call time
 * rather than live updates. Count methods pass that list through chained mapper functions.
 */
package app.message.cache

import android.annotation.SuppressLint
import app.beacon3.BeaconStateMapper
import app.call.flow.SwitchingCallback
import app.config.ConfigHelper
import app.config.Message2
import app.map3.ResponseMapper
import app.mapping.ResultMapper
import io.reactivex.Observable
import java.util.Date
import unnamed.FunctionDispatcher

class MessageMapCache : MessageCache {
    private val dateUtils: ConfigHelper = ConfigHelper
    @Volatile
    private var retentionMillis = 0

    @SuppressLint("UseSparseArrays")
    private val messageMap = HashMap<Int, Message2>()

    @Volatile
    private var sortOrder = 1

    /**
     * takeLast keeps the newest entries: chat timestamps 10, 20 and 30 with sortOrder 2 give [20,
     * 30]. The default of 1 keeps only the newest, 0 gives an empty list, and a negative value
     * throws IllegalArgumentException.
     */
    private fun getChatMessages(from: Int): Observable<List<Message2>> {
        val stream = retainedMessages
            .filter { message -> message.conversationId == from }
        val list = stream.takeLast(sortOrder)
        return Observable.just(list)
    }

    /**
     * The sort is stable, so messages with equal timestamps keep their map iteration order; the
     * retention test wraps each timestamp in a Date for ConfigHelper.
     */
    private val retainedMessages: List<Message2>
        get() {
            val stream = messageMap.values
                .sortedWith(Comparator { o1, o2 ->
                    compareValues(
                        o1.timestamp,
                        o2.timestamp
                    )
                })

            val result: MutableList<Message2> = ArrayList()
            for (message in stream) {
                if (with(dateUtils) { Date(message.timestamp).isDateWithinRetention(retentionMillis) }) {
                    result.add(message)
                }
            }
            return result
        }

    override fun getUserMessageCount(): Observable<*> {
        return getUserMessages2(0)
            .map(ResultMapper.filterEnabled)
            .map(ResponseMapper.listSize)
    }

    /**
     * A message matches when the current user sent it to from, or when from sent it to the current
     * user.
     */
    override fun getUserMessages2(from: Int): Observable<*> {
        val stream = retainedMessages
            .filter { message ->
                message.isPrivate()
                        && ((message.currentUserId == message.senderId && message.receiverId == from)
                        || (message.currentUserId != message.senderId && message.receiverId == message.currentUserId
                        && message.senderId == from))
            }
        val list = stream.takeLast(sortOrder)
        return Observable.just(list)
    }

    /**
     * A channelId of -1 is excluded even when from is -1.
     */
    override fun getChannelMessages2(from: Int): Observable<List<Message2>> {
        val stream = retainedMessages
            .filter { message -> message.channelId != -1 && message.channelId == from }
        val list = stream.takeLast(sortOrder)
        return Observable.just(list)
    }

    override fun getChannelMessageCount(): Observable<*> {
        return getChannelMessages2(0)
            .map(app.rx3.ResponseMapper.FILTER_ACTIVE)
            .map(app.beacon3.BeaconResponseMapper.listSize)
    }

    override fun getChatMessageCount(chatId: Int): Observable<Int> {
        return getChatMessages(chatId)
            .map(FunctionDispatcher.filterMandatoryFiles)
            .map(app.gateway2.ResultMapper.LIST_SIZE) as Observable<Int>
    }

    /**
     * A message is stored when its id is new or its state or contentType differs from the stored
     * one; otherwise the existing object stays. Within one list, a repeated id is compared against
     * the copy stored moments earlier.
     */
    override fun updateMessages(messages: List<Message2>) {
        for (message in messages) {
            if (!containsMessage(message.msgId)
                || message.state != (getMessage(message.msgId)!!.state)
                || (message.contentType != getMessage(message.msgId)!!.contentType)
            ) {
                putMessage(message.msgId, message)
            }
        }
    }

    override fun getUserMessageTotal(): Observable<*> {
        return getUserMessages2(0)
            .map(BeaconStateMapper.activeList)
            .map(app.rx3.ResponseMapper.LIST_SIZE)
    }

    override fun getUserMessageUpdates(): Observable<*> {
        return getUserMessages2(0)
            .map(FunctionDispatcher.countItems)
    }

    override fun getChatMessages2(chatId: Int): Observable<List<Message2>> {
        return getChatMessages(chatId)
            .map(app.beacon3.BeaconResponseMapper.filterActive) as Observable<List<Message2>>
    }

    /**
     * Each message is expanded through SwitchingCallback with this cache; the single emitted list
     * follows the order in which flatMap emits results, which is not bound to input order.
     */
    override fun getMessagesFor(messages: List<Message2>): Observable<List<Message2>> {
        return Observable.fromIterable(messages)
            .flatMap(SwitchingCallback(this, 9) as io.reactivex.functions.Function<Message2, Observable<Message2>>)
            .toList()
            .toObservable()
    }

    override fun getChatMessageSize(chatId: Int): Observable<Int> {
        return getChatMessages(chatId)
            .map(app.beacon3.ResponseMapper.filterActive)
            .map(app.sse.RxMappers.mapper4) as Observable<Int>
    }

    override fun getChatMessageTotal(chatId: Int): Observable<Int> {
        return getChatMessages(chatId)
            .map(FunctionDispatcher.countItems) as Observable<Int>
    }

    /**
     * Takes effect on the next query, since every snapshot is rebuilt from messageMap.
     */
    override fun setRetentionMillis(duration: Int) {
        retentionMillis = duration
    }

    override fun getMessage(id: Int): Message2? {
        return messageMap[id]
    }

    override fun clear() {
        messageMap.clear()
    }

    override fun setSortOrder(order: Int) {
        sortOrder = order
    }

    override fun removeMessage(id: Int): Message2? {
        return messageMap.remove(id)
    }

    override fun containsMessage(id: Int): Boolean {
        return messageMap.containsKey(id)
    }

    override fun putMessage(id: Int, message: Message2) {
        messageMap[id] = message
    }

    /**
     * Position counts from the oldest retained message; a position past the end yields an empty
     * list, and a negative one throws IllegalArgumentException.
     */
    override fun observe(position: Int): Observable<List<Message2>> {
        return Observable.just(retainedMessages.drop(position))
    }
}
