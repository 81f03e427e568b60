package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvivex.flex.legacy.databinding.ItemTextMessageBinding

/**
 * Maps the text message layout onto the base holder's accessors and keeps the base bind behaviour.
 */
class TextMessageViewHolder(binding: ItemTextMessageBinding,
                              onItemShowed: (item: ChatMessage) -> Unit,
                              onItemClicked: (item: ChatMessage) -> Unit,
                              onItemLongClicked: () -> Boolean)
    : MessageViewHolder(binding.root, onItemShowed, onItemClicked, onItemLongClicked)
{
    private val container: ConstraintLayout = binding.llMessageView
    private val dateView: TextView = binding.textViewDate
    private val confirmationText: TextView = binding.textViewConfirmation
    private val confirmationIcon: ImageView = binding.imageViewConfirmation
    private val messageContainer: LinearLayout = binding.tvMessageLL
    private val statusIcon: ImageView = binding.imageViewStatus
    private val statusContainer: ImageView = binding.llStatusContainer
    private val senderText: TextView = binding.tvSender
    private val selectionCheckbox: RadioButton = binding.radioButtonMiltiSelect

    override fun getDateText() = dateView

    /**
     * getStatusIcon returns llStatusContainer, and getEncryptionIcon returns imageViewStatus; the
     * status holder uses the same pairing.
     */
    override fun getStatusIcon() = statusContainer

    override fun getSenderText() = senderText

    override fun getConfirmationText() = confirmationText

    override fun getConfirmationIcon() = confirmationIcon

    override fun getMessageContainer(): ViewGroup = messageContainer

    override fun getEncryptionIcon(): View = statusIcon

    override fun getContentLayout() = container

    override fun getSelectionCheckbox() = selectionCheckbox

}
