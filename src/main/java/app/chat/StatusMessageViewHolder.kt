/*
 * View holder for status chat messages. Through its getter overrides it gives the base
 * MessageViewHolder the views of the status item binding, and it passes the show, click and
 * long-click callbacks through unchanged. Its own bind only tints the bubble background with the
 * message's status color.
 */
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

class StatusMessageViewHolder(binding: ItemStatusMessageBinding,
                              onItemShowed: (item: ChatMessage) -> Unit,
                              onItemClicked: (item: ChatMessage) -> Unit,
                              onItemLongClicked: () -> Boolean)
    : MessageViewHolder(binding.root, onItemShowed, onItemClicked, onItemLongClicked)
{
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

    override fun getMessageStatusImageView() = statusContainer

    override fun getSenderNameTextView() = senderText

    override fun getConfirmationTextView() = confirmationText

    override fun getConfirmationImageView() = confirmationIcon

    override fun getMessageContainerLayout(): ViewGroup = messageContainer

    override fun getEncryptionStatusImageView(): View = statusIcon

    override fun getContentLayoutView() = container

    override fun getMultiSelectRadioButton() = selectionCheckbox

    /**
     * Only ChatMessage.Status items are tinted, and any other item leaves the background as it is.
     * The casts require the background to be a DrawableContainer whose current state resolves to a
     * LayerDrawable with a GradientDrawable at index 1. Any other shape throws ClassCastException.
     */
    override fun bind(item: ChatMessage) {
           if (item is ChatMessage.Status) {
                  val statusColor = item.statusColor
                  val background = container.background as DrawableContainer
                  // The level is read only for the trace output and does not affect which drawable
                  // gets tinted.
                  val stateIndex = container.background.level
                  trace { "stateIndex=$stateIndex" }
                  val stateDrawable = background.current
                  // Calling current again unwraps one more level when the selected state is itself
                  // a container. For a plain drawable it returns the same drawable.
                  val stateLayerDrawable = stateDrawable.current
                  // Layer 1 of the current state drawable holds the status color
                  val statusDrawable = (stateLayerDrawable as LayerDrawable).getDrawable(1) as GradientDrawable
                  statusDrawable.setColor(statusColor)

            }
    }
}
