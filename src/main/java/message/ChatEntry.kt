/*
 * Represents one chat in a list: pinned entries sort first, then newer last messages before older
 * ones, and it resolves a display title from the channel or the user.
 */
package message

import android.content.res.Resources

import app.channel.ChannelManager
import app.config.Message2
import logging.Logger2
import app.users2.UserManager

import com.norvivex.flex.ptt100.R

import java.util.Date

class ChatEntry(val chatId: Int) : Comparable<ChatEntry> {
    var pinned = 0
    var unreadCount: Int = 0
    var message: Message2? = null

    override fun compareTo(other: ChatEntry): Int {
        // Entries differing in pinned status decide on that alone; a pinned 1 against a pinned 0
        // gives -1. Otherwise, other's date is compared to this one's, so newer comes first. Both
        // messages must then be non-null.
        return if (pinned > 0 != other.pinned > 0) (if (pinned > 0) -1 else 1)
            else Date(other.message!!.timestamp).compareTo(Date(message!!.timestamp))
    }

    val date: Date?
        get() = message?.let { Date(it.timestamp) }

    /**
     * Both lookups use chatId / 2, so chatId 14 looks up id 7. A null message throws inside the
     * try and yields "ERR".
     */
    fun getTitle(resources: Resources, userManager: UserManager, channelManager: ChannelManager): String {
        var title = ""
        try {
            message!!.also { message ->
                title =
                    if (message.channelId != -1) channelManager.getChannelById(chatId / 2)?.name
                        ?: return resources.getString(R.string.message_title_for_deleted_channel)
                    else {
                        Logger2.log { "getName msgId=" + message.msgId + " senderNull=" + (message.sender == null) + " channelNull=" + (message.sender?.currentChannel == null) }
                        // A null sender returns the deleted-users string before any user lookup.
                        message.sender ?: return resources.getString(R.string.message_title_from_deleted_users)
                        userManager.getUserById(
                            chatId / 2)?.name ?: resources.getString(R.string.message_title_to_deleted_users)
                    }
            }
        } catch (e: NullPointerException) {
            title = "ERR"
        }
        return title
    }
}
