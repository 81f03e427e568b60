package app.chat

import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import logging.trace
import com.norvivex.flex.legacy.databinding.ItemStatusMessageBinding

/**
 * View holder for status messages; it tints the bubble's status layer with the item's status
 * color.
 */
class StatusMessageViewHolder(binding: ItemStatusMessageBinding,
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

    override fun getStatusIcon() = statusContainer

    override fun getSenderText() = senderText

    override fun getConfirmationText() = confirmationText

    override fun getConfirmationIcon() = confirmationIcon

    override fun getMessageContainer(): ViewGroup = messageContainer

    override fun getEncryptionIcon(): View = statusIcon

    override fun getContentLayout() = container

    override fun getSelectionCheckbox() = selectionCheckbox

    /**
     * Only StatusMessage items change the background; other item types leave it untouched.
     */
    override fun bind(item: ChatMessage) {
           if (item is ChatMessage.Status) {
                  val statusColor = item.statusColor
                  // The layout background must be a DrawableContainer, or this cast throws
                  // ClassCastException.
                  val background = container.background as DrawableContainer
                  // The level is only logged here.
                  val stateIndex = container.background.level
                  trace { "stateIndex=$stateIndex" }
                  // current is the drawable for the active state; for a plain drawable, current
                  // returns itself.
                  val stateDrawable = background.current
                  val stateLayerDrawable = stateDrawable.current
                  // Layer 1 of the current state drawable holds the status color
                  val statusDrawable = (stateLayerDrawable as LayerDrawable).getDrawable(1) as GradientDrawable
                  statusDrawable.setColor(statusColor)

            }
    }
}
