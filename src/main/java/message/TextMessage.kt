/*
 * Holds one chat message prepared for display: identifiers, timestamp, sender, receiver and
 * channel, delivery state, text and file-transfer details, alongside its source Message2. Equality
 * and hashCode use the same subset: message and chat ids, timestamp milliseconds, channel,
 * receiver, sender, direction, state and fileTransferState. Edits to text, file paths, senderName
 * or currentUser therefore leave equality unchanged. Natural ordering places higher msgId values
 * first.
 */
package message

import app.config.Message2
import app.config.MessageType
import app.config.PriorityType
import app.config.UserProfile2

import java.util.Date

class TextMessage(
    val textAudioMessage: Message2,
    val msgId: Int,
    val chatId: Int,
    val direction: Int,
    val timestamp: Date,
    val senderId: Int,
    val receiverId: Int,
    val channelId: Int,
    val priorityType: PriorityType,
    val state: MessageState,
    var text: String,
    var type: MessageType?,
    var fileTransferState: Message2.DownloadState?,
    var fileName: String?,
    var sourceFilePath: String?,
    var destinationFilePath: String?,
    var mimeType: String?,
    val isEncrypted: Boolean,
    var isSent: Boolean,
    var senderName: String?,
    val currentUserIsSender: Boolean,
    val requireConfirmation: Boolean,
    val statusColor: String
) : Comparable<TextMessage> {

    /**
     * The user signed in when this message reached a conversation screen; not part of equality.
     */
    var currentUser: UserProfile2? = null

    override fun compareTo(other: TextMessage): Int {
        // Descending by msgId: this 5 against other 9 gives 4, so this sorts after other.
        return other.msgId - this.msgId
    }

    /**
     * fileTransferState is a var inside both equality and hash. A message stored in a hash-based
     * collection must be removed before that field changes, or lookups miss it.
     */
    override fun equals(other: Any?): Boolean {
        return other is TextMessage && other.msgId == msgId && other.chatId == chatId &&
            other.timestamp.time == timestamp.time &&
            other.channelId == channelId &&
            other.receiverId == receiverId && other.senderId == senderId &&
                other.direction == direction && other.state == state &&
            other.fileTransferState == fileTransferState
    }

    fun isWithoutChannel(): Boolean {
        // The same -1 marker makes ChatEntry.getTitle choose a user title instead of a channel
        // title.
        return channelId == -1
    }

    /**
     * A null type is never a file request.
     */
    val isFileRequest: Boolean
        // messages of type 2 whose text starts with an FR marker
        get() = type == 2 && (text.startsWith("FR Request") || text.startsWith("Result of FR"))

    /**
     * Folds the fields equals compares with multiplier 31, starting from 0: then 31 * 0 +
     * msgId, and so on. Null fields add 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + msgId
        result = 31 * result + chatId
        result = 31 * result + direction
        // Date.hashCode derives from its millisecond time, which matches the timestamp.time
        // comparison in equals.
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + senderId
        result = 31 * result + receiverId
        result = 31 * result + channelId
        result = 31 * result + state.hashCode()
        result = 31 * result + (fileTransferState?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every constructor property in declaration order, but leaves out currentUser.
     */
    override fun toString(): String {
        return "TextMessage(" +
            "textAudioMessage=$textAudioMessage, msgId=$msgId, chatId=$chatId, direction=$direction, timestamp=$timestamp, " +
            "senderId=$senderId, receiverId=$receiverId, channelId=$channelId, priorityType=$priorityType, " +
            "state=$state, text=$text, type=$type, " +
            "fileTransferState=$fileTransferState, fileName=$fileName, sourceFilePath=$sourceFilePath, " +
            "destinationFilePath=$destinationFilePath, mimeType=$mimeType, " +
            "isEncrypted=$isEncrypted, isSent=$isSent, " +
            "senderName=$senderName, currentUserIsSender=$currentUserIsSender, requireConfirmation=$requireConfirmation, " +
            "statusColor=$statusColor)"
    }
}
