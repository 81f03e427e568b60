package app.store

import app.connect.ClientRegistry
import app.upload2.FileSender
import io.reactivex.Completable
import io.reactivex.Observable
import message.TextMessage
import statusmessage2.StatusMessageEntity

/**
 * Observation methods return Observable streams; several are typed Observable<*>, so callers get no element type
 * and must cast.
 */
interface MessageRepository {
    fun observeStatus(): Observable<*>

    fun observeAll(): Observable<List<TextMessage>>

    fun queryRange(start: Int, end: Int): Observable<List<TextMessage>>

    fun getMessage(id: Int): TextMessage?
    val recent: Observable<TextMessage>
    val messages: Observable<TextMessage>

    fun queryPage(offset: Int, limit: Int): Observable<List<TextMessage>>

    fun clearAll()
    fun removeMessage(entryId: Int)
    fun deleteMessage(entryId: Int)
    fun updateMessage(entityId: Int, message: TextMessage)

    val signals: Observable<*>
    val errors: Observable<*>
    /**
     * getSubscription and acknowledge return Completable rather than a stream; callers only learn when the
     * operation finishes.
     */
    fun getSubscription(messageId: Int): Completable
    fun observeStates(): Observable<*>

    val segments: Observable<TextMessage>
    val counts: Observable<Int>
    fun acknowledge(messages: List<Int>): Completable
    val events: Observable<*>

    fun sendMessage(
        entity: StatusMessageEntity,
        userId: Int,
        replyTo: Boolean,
        content: String,
    )

    fun sendChannelMessage(
        text: String,
        channelId: Int,
    )

    fun sendChannelStatusMessage(
        message: StatusMessageEntity,
        entryId: Int,
        data: String,
    )

    fun sendUserMessage(text: String, userId: Int, acknowledge: Boolean)
    fun markSeen(messageId: Int)
    fun markConfirmed(messageId: Int)

    val session: ClientRegistry

    fun configure(
        senderId: Int,
        messageType: String,
        contentId: String,
        custom: String,
        target: FileSender.SendTarget,
    )

    fun markRead(messageId: Int)

    /**
     * Writes the messages of one conversation (its chat id, as text) to the store again.
     */
    fun writeMessages(conversationId: String)
}
