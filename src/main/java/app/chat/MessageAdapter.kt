/*
 * Displays chat messages in a RecyclerView list diffed through ChatMessage.diffCallback, and picks
 * a text, image or status row for each message subtype. The caller supplies click, long-click and
 * image-click callbacks plus an isSelectionMode query, which are handed to each holder when it is
 * created. Binding does the shared work for all rows: click wiring, the multi-select checkbox,
 * bubble level, colors, split text, sender name, timestamp, alignment, delivery icon and
 * confirmation label, and then calls the holder's own bind. Holders are recycled, so each of these
 * is set or cleared on every bind and nothing from an earlier message carries over.
 */
package app.chat

import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import com.norvivex.flex.legacy.databinding.ItemImageMessageBinding
import com.norvivex.flex.legacy.databinding.ItemStatusMessageBinding
import com.norvivex.flex.legacy.databinding.ItemTextMessageBinding
import com.norvivex.flex.ptt100.R
import util.Disposables
import util.px
import message.MessageState
import extensions.hide
import extensions.show
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

/**
 * isSelectionMode is a function rather than a value, so the mode is read whenever it is called
 * instead of being fixed when the adapter is built.
 */
class MessageAdapter(
    val onItemClick: (ChatMessage) -> Unit,
    val onItemLongClick: (ChatMessage) -> Unit,
    val onImageClick: (ChatMessage) -> Unit,
    val isSelectionMode: () -> Boolean
) : ListAdapter<ChatMessage, MessageViewHolder>(ChatMessage.diffCallback) {

    /**
     * These codes must match the branches in onCreateViewHolder. The when is exhaustive over
     * ChatMessage, so a new subtype fails to compile here but still needs its own branch there.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ChatMessage.Text -> 0
            is ChatMessage.Image -> 1
            is ChatMessage.Status -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the code from getItemViewType. All three holders get the same callbacks, and
        // only the image holder also gets onImageClick; any other code throws
        // ArrayIndexOutOfBoundsException carrying that value.
        return when (viewType) {
            // Inflating with the parent but attachToRoot false gives the row layout params that
            // suit the parent, while RecyclerView attaches the view itself.
            0 -> TextMessageViewHolder(
                ItemTextMessageBinding.inflate(inflater, parent, false),
                onItemClick,
                onItemLongClick,
                isSelectionMode
            )
            1 -> ImageMessageViewHolder(
                ItemImageMessageBinding.inflate(inflater, parent, false),
                onItemClick,
                onItemLongClick,
                isSelectionMode,
                onImageClick
            )
            2 -> StatusMessageViewHolder(
                ItemStatusMessageBinding.inflate(inflater, parent, false),
                onItemClick,
                onItemLongClick,
                isSelectionMode
            )
            else -> throw ArrayIndexOutOfBoundsException(viewType)
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // The listeners below capture this item, so each acts on the message bound at that moment
        // until a later bind replaces them.
        val item = getItem(position)
        // The holder is told about the item before any of its views are updated here.
        holder.onItemShowed(item)

        // Set click listener on inner content only (not whole row)
        holder.getContentLayoutView().setOnClickListener {
            holder.onItemClicked(item)
        }

        // In multi-select mode the row handles clicks; otherwise it handles long clicks
        if (item.multiSelectEnabled) {
            // Both branches set one listener and clear the other with null, because a recycled
            // holder still carries the listeners of its last message.
            holder.itemView.setOnClickListener {
                holder.onItemClicked(item)
            }
            holder.itemView.setOnLongClickListener(null)
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener {
                holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                // Returning true marks the long press as handled. After the haptic feedback the
                // holder's long-click handler turns multi-select mode on.
                holder.onItemLongClicked()
                true
            }
        }

        // Show checkbox only for own messages in multi-select mode
        if (item.multiSelectEnabled && item.own) {
            holder.getMultiSelectRadioButton().show()
            holder.getMultiSelectRadioButton().isChecked = item.multiSelected
            holder.itemView.isSelected = item.multiSelected
            // In multi-select mode selection is shown by the row and checkbox, not the bubble
            holder.getContentLayoutView().isSelected = false
        } else {
            // An incoming message in multi-select mode also lands here, so it shows no checkbox
            // and its bubble reflects item.selected.
            holder.itemView.isSelected = false
            holder.getMultiSelectRadioButton().hide()
            // Single-select mode
            holder.getContentLayoutView().isSelected = item.selected
        }

        // Determine bubble type
        val state = item.state
        // Branches are tried in order, so emergency wins over group and ownership. Example: an
        // emergency own group message gets 4, and an incoming individual message gets 3 at state
        // ordinal 4 or 1 at ordinal 2. The result becomes the level of the bubble background, and
        // a view with no background is left unchanged.
        val bubbleType = when {
            // Emergency message
            item.emergency -> 4
            // Group message, not own
            item.group && !item.own -> 3
            // Group message, own
            item.group && item.own -> 2
            // Individual message, not own
            !item.group && !item.own -> {
                when (state.ordinal) {
                    0, 4, 5 -> 3
                    else -> 1
                }
            }
            // Individual message, own
            else -> 2
        }

        // Background level selects the bubble style
        holder.getContentLayoutView().background?.let { background ->
            background.level = bubbleType
        }

        // Show encryption icon for encrypted messages
        if (item.encrypted) {
            holder.getEncryptionStatusImageView().show()
        } else {
            holder.getEncryptionStatusImageView().hide()
        }

        // Primary text color for incoming individual messages whose state is not NONE, READ or CONFIRMED,
        // secondary otherwise
        val hasQuestionMarkIcon = !item.own && !item.group && state !in listOf(
            MessageState.NONE, MessageState.READ, MessageState.CONFIRMED
        )
        // This color is reused below for the sender name and the timestamp.
        val textColor = if (hasQuestionMarkIcon) {
            holder.primaryTextColor
        } else {
            holder.secondaryTextColor
        }
        // Whitespace is trimmed before the length test, so surrounding spaces or newlines do not
        // push a text over 64 characters.
        val selectedMessageText = item.text.trim()
        val selected = item.selected
        // Cleared first because the container still holds the text views of the message this
        // holder showed before.
        holder.getMessageContainerLayout().removeAllViews()
        holder.getMessageContainerLayout().context.let {
            // On tablets long texts are split into chunks of 64 characters
            if (Disposables.isTablet(it) && selectedMessageText.length > 64) {
                // Runs of newlines are collapsed to one, but the length test used the uncollapsed
                // text, so a text that shrinks to 64 or fewer characters still gives a single
                // chunk.
                Pattern.compile("\n\n*").matcher(selectedMessageText).replaceAll("\n").let { newText ->
                    for (i in 0 until (newText.length + 63) / 64) {
                         // (length + 63) / 64 rounds up. A 150-character text gives 3 views
                         // covering 0–64, 64–128 and 128–150, with the last end clamped to the
                         // length. Splits fall at fixed offsets, so a word can be cut across two
                         // views.
                         holder.getMessageContainerLayout().addView(
                             holder.createTextView(
                                 it,
                                 textColor,
                                 newText.substring(
                                     i * 64,
                                     ((i + 1) * 64).let { p ->
                                         if (p > newText.length) {
                                             newText.length
                                         } else {
                                             p
                                         }
                                     }
                                 ),
                                 selected
                             )
                         )
                    }
                }
            } else{
                // Phones, and texts of 64 characters or fewer, get a single text view.
                holder.getMessageContainerLayout().addView(
                    holder.createTextView(it, textColor, selectedMessageText, selected)
                )
            }
        }

        // Sender name for group messages
        if (item.group) {
            // The ?. calls do nothing when the holder returns no sender view.
            holder.getSenderNameTextView()?.setTextColor(textColor)
            holder.getSenderNameTextView()?.text = item.sender
            holder.getSenderNameTextView()?.show()
        } else {
            holder.getSenderNameTextView()?.hide()
        }

        // Timestamp color matches text color
        holder.apply {
            getDateTextView()?.apply {
                setTextColor(textColor)

                val date = item.timestamp
                val dateNow = Date()

                // Midnight is taken from the current time in the default time zone on every bind.
                // Example: at 15:30, a message from 09:00 today shows the short format and one
                // from 23:59 yesterday shows the full format; a timestamp later than now also
                // counts as today.
                val todayCal = Calendar.getInstance()
                todayCal.time = dateNow
                todayCal[Calendar.HOUR_OF_DAY] = 0
                todayCal[Calendar.MINUTE] = 0
                todayCal[Calendar.SECOND] = 0
                todayCal[Calendar.MILLISECOND] = 0
                val todayMidnight = todayCal.time.time

                text = if (date.time >= todayMidnight) {
                    // Show only time, if the message is from today
                    MessageViewHolder.shortTimeFormat.format(date)
                } else {
                    // Show date and time if the message is from before today
                    MessageViewHolder.fullTimeFormat.format(date)
                }
            }
        }

        // Bubble alignment - own messages at the end, others at the start;
        // own messages get a wider start margin in multi-select mode
        val (alignment, leftMargin, rightMargin) = if (item.own) {
            // Margins are plain numbers here and are passed through px when applied. Example: an
            // own message in multi-select mode gets a start margin of 48, otherwise 20, and an
            // incoming message gets 0 start and 20 end.
            val left = if (item.multiSelectEnabled) 48 else 20
            Triple(Gravity.END, left, 0)
        } else {
            Triple(Gravity.START, 0, 20)
        }
        (holder.getContentLayoutView().layoutParams as FrameLayout.LayoutParams).apply {
            gravity = alignment
            this.leftMargin = leftMargin.px
            this.rightMargin = rightMargin.px
            // The cast requires the content view's params to be FrameLayout params, and assigning
            // them back makes the view request a new layout.
            holder.getContentLayoutView().layoutParams = this
        }
        // Status icon keeps a fixed start padding
        holder.getMessageStatusImageView().setPadding(
            12.px,
            holder.getMessageStatusImageView().paddingTop,
            holder.getMessageStatusImageView().paddingRight,
            holder.getMessageStatusImageView().paddingBottom,
        )

        // Delivery status icon for own individual messages
        if (!item.group && item.own) {
            // Only own individual messages get a status icon. Ordinals outside 1–5, and all group
            // or incoming messages, have it cleared with a null bitmap. Only ordinals 4 and 5
            // switch to another drawable when the message is selected.
            when (state.ordinal) {
                1 -> {
                    if (selected) {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_sending)
                    } else {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_sending)
                    }
                }
                2 -> {
                    if (selected) {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_sent)
                    } else {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_sent)
                    }
                }
                3 -> {
                    if (selected) {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_seen)
                    } else {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_seen)
                    }
                }
                4, 5 -> {
                    if (selected) {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_read_selected)
                    } else {
                        holder.getMessageStatusImageView().setImageResource(R.drawable.status_message_read)
                    }
                }
                else -> holder.getMessageStatusImageView().setImageBitmap(null)
            }
        } else {
            holder.getMessageStatusImageView().setImageBitmap(null)
        }

        // Confirmation icon + text for require-confirmation messages
        if (item.requireConfirmation) {
            holder.getConfirmationImageView().show()
            holder.getConfirmationTextView().show()

            // Only CONFIRMED gets the active icon and the confirmed text; every other state shows
            // the inactive icon and the require-confirmation text, with strings read through the
            // image view's resources.
            when (state) {
                MessageState.CONFIRMED -> {
                    holder.getConfirmationImageView().setImageResource(R.drawable.ic_confirmation_message_active)
                    holder.getConfirmationTextView().text =
                        holder.getConfirmationImageView().resources.getString(R.string.text_message_status_confirmed)
                }

                else -> {
                    holder.getConfirmationImageView().setImageResource(R.drawable.ic_confirmation_message_inactive)
                    holder.getConfirmationTextView().text =
                        holder.getConfirmationImageView().resources.getString(R.string.text_message_status_require_confirmation)
                }
            }

            // Confirmation text color
            if (!item.own) {
                // Incoming messages with state ordinal 4 or 5 use the secondary color and others
                // the primary, while own messages always use the secondary.
                when (state.ordinal) {
                    4, 5 -> holder.getConfirmationTextView().setTextColor(holder.secondaryTextColor)
                    else -> holder.getConfirmationTextView().setTextColor(holder.primaryTextColor)
                }
            } else {
                holder.getConfirmationTextView().setTextColor(holder.secondaryTextColor)
            }
        } else {
            holder.getConfirmationImageView().hide()
            holder.getConfirmationTextView().hide()
        }

        // Called after all the shared setup, so anything the holder's bind sets on the same views
        // is what stays.
        holder.bind(item)
    }
}
