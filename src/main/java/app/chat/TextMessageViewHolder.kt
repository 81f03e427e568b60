/*
 * View holder for text chat messages. It only hands the views of the text item binding to the base
 * MessageViewHolder through its getter overrides, along with the show, click and long-click
 * callbacks. It adds no bind logic of its own, so how these views get filled is left entirely to
 * the base class.
 */
package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvivex.flex.legacy.databinding.ItemTextMessageBinding

class TextMessageViewHolder(binding: ItemTextMessageBinding,
                              onItemShowed: (item: ChatMessage) -> Unit,
                              onItemClicked: (item: ChatMessage) -> Unit,
                              onItemLongClicked: () -> Boolean)
    : MessageViewHolder(binding.root, onItemShowed, onItemClicked, onItemLongClicked)
{
    /**
     * Field names differ from the binding ids. selectionCheckbox holds the multi-select radio, and
     * statusIcon backs the encryption-status getter.
     */
    private val container: ConstraintLayout = binding.messageView
    private val dateView: TextView = binding.date
    private val confirmationText: TextView = binding.confirmationText
    private val confirmationIcon: ImageView = binding.confirmationIcon
    private val messageContainer: LinearLayout = binding.messageLayout
    private val statusIcon: ImageView = binding.statusIcon
    private val statusContainer: ImageView = binding.statusContainer
    private val senderText: TextView = binding.sender
    private val selectionCheckbox: RadioButton = binding.multiSelectRadio

    override fun getDateTextView() = dateView

    /**
     * getMessageStatusImageView returns statusContainer, and getEncryptionStatusImageView returns
     * statusIcon; the status holder uses the same pairing.
     */
    override fun getMessageStatusImageView() = statusContainer

    override fun getSenderNameTextView() = senderText

    override fun getConfirmationTextView() = confirmationText

    override fun getConfirmationImageView() = confirmationIcon

    override fun getMessageContainerLayout(): ViewGroup = messageContainer

    override fun getEncryptionStatusImageView(): View = statusIcon

    override fun getContentLayoutView() = container

    override fun getMultiSelectRadioButton() = selectionCheckbox

}
