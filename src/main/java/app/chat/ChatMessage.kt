/*
 * Models chat list rows as immutable values. A sealed base holds the shared fields, and the Text,
 * Status and Image subclasses add their own data. Selection changes return copies rather than
 * mutating, so diffCallback can compare an old list with a new one. Rows match by rowId and count
 * as unchanged only when data-class equality holds.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil
import java.io.File
import java.util.Date
import message.MessageState

/**
 * Base properties are filled from each subclass's underscore-prefixed constructor values, so rowId
 * and _id on the same Text hold the same number.
 */
sealed class ChatMessage(
    val rowId: Int,
    val multiSelectEnabled: Boolean,
    val selected: Boolean,
    val multiSelected: Boolean,
    val own: Boolean,
    val group: Boolean,
    val sender: String,
    val timestamp: Date,
    val text: String,
    val state: MessageState,
    val encrypted: Boolean,
    val emergency: Boolean,
    val requireConfirmation: Boolean
) {

    data class Text(val _id: Int, val _isMultiSelect: Boolean, val _selected: Boolean, val _multiSelected: Boolean, val _own: Boolean, val _isGroup: Boolean, val _sender: String, val _timestamp: Date, val _text: String, val _state: MessageState, val _isEncrypted: Boolean, val _isEmergency: Boolean, val _requireConfirmation: Boolean) : ChatMessage(_id, _isMultiSelect, _selected, _multiSelected, _own, _isGroup, _sender, _timestamp, _text, _state, _isEncrypted, _isEmergency, _requireConfirmation)

    /**
     * statusColor takes part in equality, so a change of colour alone makes the diff treat the row
     * as changed.
     */
    data class Status(val _id: Int, val _isMultiSelect: Boolean, val _selected: Boolean, val _multiSelected: Boolean, val _own: Boolean, val _isGroup: Boolean, val _sender: String, val _timestamp: Date, val _text: String, val _state: MessageState, val _isEncrypted: Boolean, val _isEmergency: Boolean, val _requireConfirmation: Boolean, val statusColor: Int) : ChatMessage(_id, _isMultiSelect, _selected, _multiSelected, _own, _isGroup, _sender, _timestamp, _text, _state, _isEncrypted, _isEmergency, _requireConfirmation)

    /**
     * Equality includes the File references and the exists and downloading flags, so switching
     * isDownloading from false to true is a content change for the same rowId.
     */
    data class Image(val _id: Int, val _isMultiSelect: Boolean, val _selected: Boolean, val _multiSelected: Boolean, val _own: Boolean, val _isGroup: Boolean, val _sender: String, val _timestamp: Date, val _text: String, val _state: MessageState, val _isEncrypted: Boolean, val _isEmergency: Boolean, val _requireConfirmation: Boolean, val isFaceRecognition: Boolean, val isDownloaded: Boolean, val isDownloading: Boolean, val thumbnail: File?, val mimeType: String?, val mediaFile: File?, val thumbnailExists: Boolean, val mediaFileExists: Boolean) : ChatMessage(_id, _isMultiSelect, _selected, _multiSelected, _own, _isGroup, _sender, _timestamp, _text, _state, _isEncrypted, _isEmergency, _requireConfirmation)

    /**
     * Returns a new instance of the same subclass with only _selected replaced. The when is
     * exhaustive over the sealed subclasses, so a new subclass needs a branch here.
     */
    fun withSelected(value: Boolean): ChatMessage {
        return when (this) {
            is Text -> copy(_selected = value)
            is Status -> copy(_selected = value)
            is Image -> copy(_selected = value)
        }
    }

    /**
     * Same copy pattern as withSelected, replacing only _multiSelected and leaving _selected as it
     * was.
     */
    fun withMultiSelected(value: Boolean): ChatMessage {
        return when (this) {
            is Text -> copy(_multiSelected = value)
            is Status -> copy(_multiSelected = value)
            is Image -> copy(_multiSelected = value)
        }
    }

    companion object {
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<ChatMessage>() {
            // Uses the generated data-class equals, which compares every constructor property of
            // the concrete subclass, so a Text never equals a Status.
            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
                return oldItem == newItem
            }

            // Identity is rowId alone: a message keeping rowId 5 counts as the same item even if
            // it changes from Text to Image.
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
                val oldRow = oldItem.rowId
                val newRow = newItem.rowId
                return oldRow == newRow
            }
        }
    }
}
