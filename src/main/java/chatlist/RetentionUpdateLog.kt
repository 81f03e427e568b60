/*
 * Supplies log text with the chat-list size after a retention reload.
 */
package chatlist

import message.ChatEntry

class RetentionUpdateLog(val chats: List<ChatEntry>) : () -> Any {
    override fun invoke(): Any = "init retention update size=" + chats.size
}
