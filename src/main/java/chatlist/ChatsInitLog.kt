/*
 * Supplies log text with the size of the initial chat list.
 */
package chatlist

import message.ChatEntry

class ChatsInitLog(val chats: List<ChatEntry>) : () -> Any {
    override fun invoke(): Any = "init chats=" + chats.size
}
