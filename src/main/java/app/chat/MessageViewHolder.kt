/*
 * Base for chat message rows in a RecyclerView. Subclasses bind an item's content and expose their
 * common views through the abstract getters, so shared code can style date, confirmation,
 * selection and status views without knowing the layout. The holder also carries the show, click
 * and long-click callbacks, two shared time formatters and the messaging text colors. It can build
 * plain text views for message bodies.
 */
package app.chat

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.ptt100.R
import java.text.SimpleDateFormat
import java.util.Locale

abstract class MessageViewHolder(
    view: View,
    val onItemShowed: (message: ChatMessage) -> Unit,
    val onItemClicked: (message: ChatMessage) -> Unit,
    val onItemLongClicked: () -> Boolean
) : RecyclerView.ViewHolder(view) {

    open fun bind(item: ChatMessage) {}

    companion object {
        /**
         * The formatter is created on first use and then shared by every holder. Locale.ENGLISH
         * keeps the digits fixed, and "HH" gives a 24-hour clock, for example "09:30" or "21:30".
         */
        val shortTimeFormat by lazy(TimeFormat)

        private object TimeFormat : () -> SimpleDateFormat {
            override fun invoke() = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        }

        val fullTimeFormat by lazy(FullTimestampFormat)

        private object FullTimestampFormat : () -> SimpleDateFormat {
            override fun invoke() = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)
        }
    }

    /**
     * The date and sender getters may return null for layouts that lack those views, so callers
     * must check for null.
     */
    abstract fun getDateTextView(): TextView?

    abstract fun getConfirmationTextView(): TextView

    abstract fun getConfirmationImageView(): ImageView

    abstract fun getMultiSelectRadioButton(): RadioButton

    abstract fun getMessageContainerLayout(): ViewGroup

    abstract fun getEncryptionStatusImageView(): View

    abstract fun getContentLayoutView(): View

    abstract fun getMessageStatusImageView(): ImageView

    abstract fun getSenderNameTextView(): TextView?

    val primaryTextColor = ContextCompat.getColorStateList(itemView.context, R.color.text_messaging1_main)
    val secondaryTextColor = ContextCompat.getColorStateList(itemView.context, R.color.text_messaging2_main)

    /**
     * Builds a focusable 16sp text view whose right focus goes to the send button.
     * "this.isSelected" is written out because the parameter of the same name would otherwise
     * shadow the view property.
     */
    fun createTextView(context: Context,
                                 colors: ColorStateList?,
                                 text: String,
                                 isSelected: Boolean) =
            TextView(context).apply {
                setTextColor(colors)
                setTextSize(16f)
                isFocusable = true
                nextFocusRightId = R.id.btnSendMessage
                setText(text)
                this.isSelected = isSelected }
}
