/*
 * Supplies log text with the adapter's selected chat id (or null) and the new item's id.
 */
package chatlist

import message.ChatEntry

class SelectItemLog(val adapter: ChatListAdapter, val item: ChatEntry) : () -> Any {
    override fun invoke(): Any = "selectItem s=" + adapter.selectedChat?.chatId + " n=" + item.chatId
}
