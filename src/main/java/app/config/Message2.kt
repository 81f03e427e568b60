/*
 * Holds one chat or file-transfer message. MessageFactory.fromProto builds it from a protocol
 * TAMessage, and toDisplayMessage turns it into a TextMessage for the UI. fromProto sets the
 * lateinit text on both of its branches, so text is set before getText can read it. getText
 * decrypts through a registered CipherSettings component when the message is encrypted. As a
 * PlaybackSource it carries only a play position and no audio of its own.
 */
package app.config

import android.os.Environment
import android.text.TextUtils
import app.connect.AppComponentHolder
import app.crypto.CipherSettings
import app.playback.PlaybackSource
import app.ui.getExternalDirectory
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import com.norvivex.flex.NorvivexProto
import download.EventBus
import org.json.JSONObject
import message.MessageState
import message.TextMessage
import org.json.JSONException
import org.json.JSONTokener
import util.CallResultMapper
import java.io.File
import java.util.Date

/**
 * state holds -1 or 1..4, the delivery stages that toDisplayMessage maps to MessageState values.
 */
class Message2(
    val sender: UserProfile2?,
    private val msgId: Int,
    val conversationId: Int,
    // 0: sent by the current user, 1: otherwise
    val direction: Int,
    val timestamp: Long,
    val senderId: Int,
    val receiverId: Int,
    val channelId: Int,
    val encrypted: Boolean,
    val priorityType: Int,
    val requested: Boolean,
    var sent: Boolean,
    val state: Int,
    val currentUserId: Int,
    val acknowledged: Boolean,
    val color: String
) : PlaybackSource, Comparable<Message2> {

    var fileName: String? = null
    var srcPath: String? = null
    var dstPath: String? = null
    var mime: String? = null
    /**
     * Renaming the JVM getter keeps it from clashing with the getText() function below, which
     * returns the decrypted text; reading text before it is set throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("getStoredText")
    lateinit var text: String

    /**
     * Only set and read through the PlaybackSource accessors; the seek position is always reported
     * as 0.
     */
    private var playPosition: Int = 0
    var locked: Boolean = false
    // 1: text, 2: voice, 3: file transfer
    var contentType: Int = 0
    var downloadState: DownloadState? = null

    /**
     * Orders newest first. For ids 5 and 9, comparing 5 to 9 gives 9 - 5 = 4, so 5 sorts after 9.
     */
    override fun compareTo(another: Message2): Int {
        return another.msgId - msgId
    }

    override fun getSeekPosition() = 0

    override fun getAudio(): List<ByteArray> {
        throw NullPointerException()
    }

    override fun deleteAudio() {
        // Nothing to do here.
    }

    /**
     * Text, state, sent flag and content fields are left out, so two copies of a message at
     * different delivery stages compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Message2 && other.msgId == msgId &&
                other.conversationId == conversationId && other.timestamp == timestamp &&
                other.channelId == channelId && other.receiverId == receiverId &&
                other.sender == sender && other.direction == direction &&
                other.requested == requested && other.acknowledged == acknowledged
    }


    /**
     * Hashes the same fields that equals compares, with the sender reduced to its userId (0 when
     * there is no sender).
     */
    override fun hashCode(): Int {
        var result = sender?.userId ?: 0
        result = 31 * result + msgId
        result = 31 * result + conversationId
        result = 31 * result + direction
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + receiverId
        result = 31 * result + channelId
        result = 31 * result + (if (requested) 1 else 0)
        result = 31 * result + (if (acknowledged) 1 else 0)
        return result
    }

    /**
     * fromProto stores -1 when the proto carries no channel id.
     */
    fun isPrivate() = channelId == -1

    fun isPendingFileTransfer() = isPrivate() && direction == 1 && acknowledged && state != 4

    /**
     * Still awaiting its confirmation: the message asks for one (requested) and has not reached
     * state 4 (CONFIRMED). The chat's unconfirmed-message count counts these.
     */
    fun isActive(): Boolean = requested && state != 4

    /**
     * True for requested messages still at state -1, 1 or 2, and for unrequested ones whose sent
     * flag is false.
     */
    fun isOutgoingRequest(): Boolean {
        return (requested && direction == 1 && (state == -1 || state == 1 || state == 2))
                || (!requested && direction == 1 && !sent)
    }

    override fun getPlayPosition() = playPosition

    override fun setPlayPosition(p: Int) {
        playPosition = p
    }

    override fun toString(): String {
        return "sender=${sender?.name} receiver=$receiverId id=$msgId m=${getText()}"
    }

    override fun getMsgId(): Int {
        return msgId
    }

    /**
     * The decrypted string replaces the stored one only when it is non-empty or the stored text
     * was empty. An empty decryption result therefore leaves the stored text in place, and with no
     * CipherSettings registered the stored text is returned as is.
     */
    fun getText(): String {
        var s = text
        if (encrypted) {
            val settings = AppComponentHolder.getComponent(CipherSettings::class.java)
            if (settings != null) {
                val s2 = settings.decryptString(s)
                if (TextUtils.isEmpty(s) || !TextUtils.isEmpty(s2)) {
                    s = s2
                }
            }
        }
        return s
    }

    enum class DownloadState {Offered, Downloaded, Downloading, Canceled}

    class MessageFactory {
        fun toDisplayMessage(msg: Message2): TextMessage {
            // Only messages that ask for confirmation get a delivery state; all others show NONE.
            var state = if (msg.requested) {
                when (msg.state) {
                    -1 -> MessageState.SENT_TO_SERVER
                    1 -> MessageState.SENT_TO_RECEIVER
                    2 -> MessageState.SEEN
                    3 -> MessageState.READ
                    4 -> MessageState.CONFIRMED
                    else -> MessageState.NONE
                }
            } else MessageState.NONE
            // The own-message flag is derived here as currentUserId == senderId.
            return TextMessage(msg, msg.msgId, msg.conversationId, msg.direction, Date(msg.timestamp),
                msg.senderId, msg.receiverId, msg.channelId, msg.priorityType, state,
                msg.getText(), msg.contentType, msg.downloadState, msg.fileName, msg.srcPath,
                msg.dstPath, msg.mime, msg.encrypted, msg.sent, msg.sender?.name,
                msg.currentUserId == msg.senderId, msg.acknowledged, msg.color
            )
        }

        /**
         * code, seq and access are stored as Ints; a JSONException from put propagates to the
         * caller.
         */
        @Throws(JSONException::class)
        fun statusToJson(statusMessage: StatusMessageDto): String {
            val obj = JSONObject()
            obj.put("id", statusMessage.id)
            obj.put("title", statusMessage.title)
            obj.put("code", statusMessage.code.toInt())
            obj.put("message", statusMessage.message)
            obj.put("color", statusMessage.color)
            obj.put("seq", statusMessage.seq.toInt())
            obj.put("comment", statusMessage.comment)
            obj.put("access", statusMessage.access.toInt())
            return obj.toString()
        }

        fun fromProto(msg: NorvivexProto.TAMessage, currentUserId: Int, sender: UserProfile2?): Message2 {
            val msgId = msg.msgId

            // Absent sender, receiver and channel ids all become -1.
            val messageExchange = if (msg.hasChannelId()) msg.channelId else -1
            val senderId = if (msg.hasSenderId()) msg.senderId else -1
            val recId = if (msg.hasUserId()) msg.userId else -1
            // The direction is 1 unless the sender is known and is the current user. With current
            // user 7, sender 7 gives 0 and sender 3 gives 1.
            val dir = if ((senderId == -1) or
                    (senderId != currentUserId)) 1 else 0
            EventBus.logTrace { "map cuid=$currentUserId sid=$senderId rid=$recId dir=$dir state=${msg.state}" }

            var isChannel = false
            // Doubling the id and adding 1 for channels keeps channel ids odd and private ids
            // even, so channel 5 (11) and user 5 (10) never share a conversation. An outgoing
            // private message uses the receiver, so receiver 8 gives 16, and a message with none
            // of these ids gets 0.
            var conversationId: Int = when {
                messageExchange != -1 -> {
                    isChannel = true
                    messageExchange
                }
                dir == 1 && senderId != -1 -> senderId
                recId != -1 -> recId
                else -> 0
            }.times(2)
            if (isChannel) conversationId++

            var priorityType = if (msg.hasType()) {
                if (msg.type != 0) 2
                else 1
            } else 1

            val requested = if (msg.hasRequest()) msg.request else false
            val sent = if (msg.hasSent()) msg.sent else true
            // Values outside 1..4 collapse to -1, which toDisplayMessage shows as SENT_TO_SERVER.
            var state = if (msg.hasState()) {
                val s = msg.state.number
                if (s in 1..4) {
                    s
                } else {
                    -1
                }
            } else {
                -1
            }

            // A file transfer without a request field is treated as state 3 (READ).
            if (msg.eventType == NorvivexProto.TAMessage.Type.FileTransfer && !msg.hasRequest()) {
                state = 3
            }

            val acknowledged = if (msg.hasAcknowledge()) msg.acknowledge else false
            var color = ""
            // Takes the "color" field when textStm parses to a JSON object; on a JSONException the
            // error is logged and color stays empty.
            if (msg.hasTextStm()) {
                val parseResult = msg.textStm
                EventBus.logTrace { "parseStatusMessageColor $parseResult" }
                parseResult?.let {
                    try {
                        val parser = JSONTokener(it)
                        val obj = parser.nextValue()
                        if (obj is JSONObject) {
                            color = obj.get("color") as String
                        }
                    } catch (e: JSONException) {
                        EventBus.logError { "parseColor failed: Error parsing Json: ${e.message}" }
                    }
                }
            }

            val message = Message2(sender, msgId, conversationId, dir, msg.timestamp, senderId,
                recId, messageExchange, msg.encrypted, priorityType, requested, sent, state,
                currentUserId, acknowledged, color
            )

            // File transfers use content type 3, and their file name also serves as the message
            // text.
            if (msg.eventType == NorvivexProto.TAMessage.Type.FileTransfer) {
                message.contentType = 3
                message.text = msg.file.fileName
                message.fileName = msg.file.fileName
                message.dstPath = msg.file.dstPath
                // A stopped transfer is Canceled. Otherwise the message is Downloaded if the file
                // already exists in the external downloads directory, and Offered if it does not
                // or if that directory is null.
                message.downloadState =
                    if (msg.file.state != NorvivexProto.FileTransfer.State.Stopped) {
                        val fileName = message.fileName
                        val destinationDir = AppComponentHolder.getAppContext().getExternalDirectory(Environment.DIRECTORY_DOWNLOADS)
                        destinationDir?.let {
                            val file = File(it, fileName)
                            if (file.exists()) {
                                DownloadState.Downloaded
                            } else {
                                DownloadState.Offered
                            }
                        } ?: DownloadState.Offered
                    } else DownloadState.Canceled

                message.mime = msg.file.mime
                message.srcPath = msg.file.srcPath
            } else {
                // Messages with a positive audio length are voice (2); all others are text (1).
                message.contentType = if (msg.hasAudioLen() && msg.audioLen > 0) 2 else 1
                message.text = if (msg.hasText()) msg.text else ""
            }
            return message
        }
    }

    /**
     * A single shared factory; MessageFactory keeps no state of its own.
     */
    companion object {
        @JvmField
        val factory = MessageFactory()
    }
}
