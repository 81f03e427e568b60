/*
 * Displays an image chat message. It shows the thumbnail and an overlay that reflects the download
 * state, then attaches a click listener to the image area. The binding's views are cached in
 * fields at construction, and the overridden getters return them, so MessageViewHolder can reach
 * them. Work specific to images happens only in bind, and only for ChatMessage.Image items.
 */
package app.chat

import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.drawer.ClickHandler
import com.norvivex.flex.legacy.databinding.ItemImageMessageBinding
import com.norvivex.flex.ptt100.R
import download.invisible
import logging.trace
import download.visible

class ImageMessageViewHolder(
    internal val binding: ItemImageMessageBinding,
    onItemShowed: (message: ChatMessage) -> Unit,
    onItemClicked: (message: ChatMessage) -> Unit,
    onItemLongClicked: () -> Boolean,
    private val onItemDownloadClicked: (message: ChatMessage) -> Unit
) : MessageViewHolder(binding.root, onItemShowed, onItemClicked, onItemLongClicked) {

    companion object {
        private const val INITIAL_VALUE = 0
    }

    /**
     * These views are read once from the binding and reused on every bind, because the holder is
     * recycled across items.
     */
    val contentLayout: ConstraintLayout = binding.constraintLayoutImageMessage
    val dateText: TextView = binding.dateTextView
    val confirmationText: TextView = binding.confirmationTextView
    val confirmationIcon: ImageView = binding.confirmationImageView
    val messageContainer: LinearLayout = binding.messageContainerLayout
    val encryptionIcon: ImageView = binding.encryptionStatusImageView
    val statusIcon: ImageView = binding.messageStatusImageView
    val senderText: TextView = binding.senderNameTextView
    val selectionCheckbox: RadioButton = binding.multiSelectRadioButton

    /**
     * Items that are not images are ignored here, so the views keep whatever the last image bind
     * set.
     */
    override fun bind(item: ChatMessage) {
        if (item is ChatMessage.Image) {
            trace(ThumbnailBindLog(item))
            // The thumbnail is decoded only when its file exists. The let returns Unit, which is
            // not null, so the placeholder drawable is used only when the thumbnail is null or
            // missing on disk.
            item.thumbnail
                .takeIf { it?.exists() == true }
                ?.let { file ->
                    binding.imageView.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
                }
                ?: binding.imageView.setImageResource(R.drawable.ic_empty_image)

            // The order of the branches matters. An item flagged downloaded whose media file is
            // gone falls through, and shows the download icon again unless it is also downloading.
            when {
                item.isDownloaded && item.mediaFile?.exists() == true -> {
                    binding.imageProgressLayout.invisible()
                }
                item.isDownloading -> {
                    binding.downloadProgressBar.visible()
                    binding.imageBinaryDownloadStateImageView.invisible()
                    binding.imageProgressLayout.visible()
                }
                else -> {
                    binding.downloadProgressBar.invisible()
                    binding.imageBinaryDownloadStateImageView.visible()
                    binding.imageProgressLayout.visible()
                }
            }
            // The listener is set again on every bind so that a clicked recycled holder refers to
            // the current item.
            binding.constraintLayoutImage.setOnClickListener(ClickHandler(this, item, 3))
        }
    }

    /**
     * Each getter returns the matching view cached from the binding.
     */
    override fun getConfirmationImageView(): ImageView = confirmationIcon

    override fun getConfirmationTextView(): TextView = confirmationText

    override fun getEncryptionStatusImageView(): View = encryptionIcon

    override fun getContentLayoutView(): View = contentLayout

    override fun getMessageContainerLayout(): ViewGroup = messageContainer

    override fun getMultiSelectRadioButton(): RadioButton = selectionCheckbox

    override fun getSenderNameTextView(): TextView = senderText

    override fun getMessageStatusImageView(): ImageView = statusIcon

    override fun getDateTextView(): TextView = dateText
}
