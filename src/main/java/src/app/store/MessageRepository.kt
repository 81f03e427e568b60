package app.store

import app.session.MessageSession
import app.upload2.FileSender
import it.b_2
import it.l_2
import message.TextMessage
import statusmessage2.StatusMessageEntity

/**
 * Observation methods return l_2 streams; several are typed l_2<*>, so callers get no element type
 * and must cast.
 */
interface MessageRepository {
    fun observeStatus(): l_2<*>

    fun observeAll(): l_2<List<TextMessage>>

    fun queryRange(start: Int, end: Int): l_2<List<TextMessage>>

    fun getMessage(id: Int): TextMessage
    fun observeRecent(): l_2<TextMessage>
    fun observeMessages(): l_2<TextMessage>

    fun queryPage(offset: Int, limit: Int): l_2<List<TextMessage>>

    fun clearAll()
    fun removeMessage(entryId: Int)
    fun deleteMessage(entryId: Int)
    fun updateMessage(entityId: Int, message: TextMessage)

    fun observeSignals(): l_2<*>
    fun observeErrors(): l_2<*>
    /**
     * getSubscription and acknowledge return b_2 rather than a stream; callers only learn when the
     * operation finishes.
     */
    fun getSubscription(messageId: Int): b_2
    fun observeStates(): l_2<*>

    fun observeUnread(): l_2<TextMessage?>
    /**
     * Both the stream and its values are nullable, so callers must handle a missing stream as well
     * as null counts.
     */
    fun observeCounts(): l_2<Int?>?
    fun acknowledge(messages: List<Int>): b_2
    fun observeEvents(): l_2<*>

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
