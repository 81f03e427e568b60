package app.store

import app.session.MessageSession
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

    fun getMessage(id: Int): TextMessage
    fun observeRecent(): Observable<TextMessage>
    fun observeMessages(): Observable<TextMessage>

    fun queryPage(offset: Int, limit: Int): Observable<List<TextMessage>>

    fun clearAll()
    fun removeMessage(entryId: Int)
    fun deleteMessage(entryId: Int)
    fun updateMessage(entityId: Int, message: TextMessage)

    fun observeSignals(): Observable<*>
    fun observeErrors(): Observable<*>
    /**
     * getSubscription and acknowledge return Completable rather than a stream; callers only learn when the
     * operation finishes.
     */
    fun getSubscription(messageId: Int): Completable
    fun observeStates(): Observable<*>

    fun observeUnread(): Observable<TextMessage?>
    /**
     * Both the stream and its values are nullable, so callers must handle a missing stream as well
     * as null counts.
     */
    fun observeCounts(): Observable<Int?>?
    fun acknowledge(messages: List<Int>): Completable
    fun observeEvents(): Observable<*>

    fun sendMessage(
        entity: StatusMessageEntity,
        userId: Int,
        replyTo: Boolean,
        content: String,
    )

    fun sendTo(
        name: String,
        messageType: Int,
    )

    fun sendSignal(
        message: StatusMessageEntity,
        entryId: Int,
        data: String,
    )

    fun updateState(entryId: String, messageId: Int, confirmed: Boolean)
    fun cancel(id: Int)
    fun resend(entryId: Int)

    fun getSession(): MessageSession

    fun configure(
        senderId: Int,
        messageType: String,
        contentId: String,
        custom: String,
        target: FileSender.SendTarget,
    )

    fun dismiss(queueId: Int)
}
