/*
 * Supplies log text with a chat's id and unread count, for each row bind.
 */
package chatlist

import message.ChatEntry

class UpdateLog(val chat: ChatEntry) : () -> Any {
    override fun invoke(): Any = "DBG update Chat statuses chat=" + chat.chatId + " unread=" + chat.unreadCount
}
