/*
 * Supplies log text with the chat-list size after a reload.
 */
package chatlist

import message.ChatEntry

class CapacityUpdateLog(val chats: List<ChatEntry>) : () -> Any {
    override fun invoke(): Any = "init capacity update size=" + chats.size
}
