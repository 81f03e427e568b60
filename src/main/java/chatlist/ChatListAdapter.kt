/*
 * Shows chats in a RecyclerView, one row per entry of the mutable items list, which the fragment
 * refills before notifying. Each bind fills the row's status container and texts, then fits
 * colours and background to the pinned/unread state. It also marks the row selected when its
 * chatId matches selectedChat. Click and long-click listeners are attached on every bind.
 * onSelected and onDeselected choose between redrawing every row and redrawing one row.
 */
package chatlist

import android.annotation.SuppressLint
import logging.logDebug
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.drawer.ClickHandler
import app.feature3.ItemContainer
import app.users2.UserManager
import app.wire.WireUtils
import com.norvivex.flex.ptt100.R
import message.ChatEntry
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ChatListAdapter(val itemClick: (ChatEntry) -> Unit, val itemLongClick: (ChatEntry, Boolean) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list. The fragment clears and refills it, then calls notifyDataSetChanged, so the
     * adapter never copies it.
     */
    val items = ArrayList<ChatEntry>()
    /**
     * Compared by chatId during bind, so a reloaded entry for the same chat stays highlighted. The
     * fragment sets it to null when action mode ends.
     */
    var selectedChat: ChatEntry? = null
    override fun getItemCount() = items.size

    /**
     * A long click selected another chat: every row is redrawn, so the earlier selection clears.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onSelected() {
        notifyDataSetChanged()
    }

    /**
     * A long click on the selected chat deselected it: only its row is redrawn.
     */
    fun onDeselected(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Resolves colours, strings, the formatter and child views once per inflated row, so rebinding
     * a recycled row does no lookups.
     */
    inner class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Renders 24-hour time, then day.month.year. The fixed locale keeps the digits the same
         * whatever the device language is.
         */
        val dateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)
        val titleColor: ColorStateList = itemView.resources.getColorStateList(R.color.text_1_main)
        val titleUnreadColor: ColorStateList = itemView.resources.getColorStateList(R.color.text_2_main)
        val subColor: ColorStateList = itemView.resources.getColorStateList(R.color.text_1_sub)
        val subUnreadColor: ColorStateList = itemView.resources.getColorStateList(R.color.text_2_sub)
        val statusOffline: String = itemView.resources.getString(R.string.user_offline)
        var nameText: TextView = itemView.findViewById<TextView>(R.id.tvSender)!!.apply { typeface = WireUtils.italicTypeface }
        var chatView: View = itemView.findViewById<FrameLayout>(R.id.flChatView)!!
        /**
         * The level set in bindChat (0 or 1) picks this drawable's appearance for the row.
         */
        var background: Drawable = chatView.background
        var dateText: TextView = itemView.findViewById<TextView>(R.id.textView_date)!!.apply { typeface = WireUtils.regularTypeface }
        var messageText: TextView = itemView.findViewById<TextView>(R.id.tvMessage)!!.apply { typeface = WireUtils.boldTypeface }
        /**
         * Re-bound to each chat in onBindViewHolder before the texts are set.
         */
        var statusContainer = ItemContainer<ChatEntry>(itemView.findViewById<ViewGroup>(R.id.llStatusContainer)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.chat_item, parent, false)
        return ChatViewHolder(inflatedView)
    }

    // Sender prefix plus message text; any missing part of the message yields "ERR"
    private fun ChatEntry.getMessageTitle(view: ChatViewHolder): String {
        val resources = view.itemView.resources
        // Any null on the way (message!!, or a null thrown inside getText) is caught, and the row
        // shows "ERR" instead of crashing the bind.
        return try {
            val dmessage = message!!
            val sender = dmessage.sender
            // A channelId of -1 means no sender prefix. Any other channel prefixes the
            // deleted-user title, or the sender's name. For example, sender name N on channel 5
            // with text "hi" gives "N: hi".
            if (sender == null) {
                String.format("%s%s", if (dmessage.channelId != -1) resources.getString(R.string.message_title_for_deleted_user) + ": " else "", dmessage.getText())
            } else {
                val userTitle = when {
                    // A guest sender gets the "you" title even when channelId is -1, because this
                    // case is checked first.
                    sender.guest -> resources.getString(R.string.feature_user_chat_you) + " "
                    dmessage.channelId != -1 -> sender.name + ": "
                    else -> ""
                }
                String.format("%s%s", userTitle, dmessage.getText())
            }
        } catch (e: NullPointerException) {
            "ERR"
        }
    }

    /**
     * Sets the selection, colours, background level and the three texts of one row. It reads
     * selectedChat, so it must run again after the selection changes.
     */
    private fun ChatViewHolder.bindChat(chat: ChatEntry, view: View) {
        view.isSelected = chat.chatId == selectedChat?.chatId
        // Pinned or unread rows use the text_1 colours and level 0. All other rows use text_2 and
        // level 1. A pinned chat with no unread messages takes the first branch.
        if (chat.pinned > 0 || chat.unreadCount > 0) {
            nameText.setTextColor(titleColor)
            messageText.setTextColor(subColor)
            dateText.setTextColor(subColor)
            background.setLevel(0)
        } else {
            nameText.setTextColor(titleUnreadColor)
            messageText.setTextColor(subUnreadColor)
            dateText.setTextColor(subUnreadColor)
            background.setLevel(1)
        }
        // Throws if AppComponentHolder has no instance yet. The same title lookup is used by the
        // fragment for the action-mode target.
        nameText.text = chat.getTitle(itemView.resources, AppComponentHolder.instance!!.getComponent(UserManager::class.java), AppComponentHolder.instance!!.getComponent(ChannelManager::class.java))
        messageText.text = chat.getMessageTitle(this)
        dateText.text = dateFormat.format(chat.date)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ChatViewHolder
        val chat = items[position] ?: return
        logDebug(UpdateLog(chat))
        // Status views are bound before the text views are filled.
        viewHolder.statusContainer.bind(chat)
        viewHolder.bindChat(chat, viewHolder.chatView)

        // Both listeners are replaced on every bind, so a recycled row always acts on the chat it
        // currently shows.
        viewHolder.itemView.setOnClickListener(ClickHandler(this, chat, 2))

        // The row position is captured at bind time and passed along with the holder and chat.
        viewHolder.itemView.setOnLongClickListener(FeatureLongClickListener(viewHolder, chat, this, position))
    }
}
