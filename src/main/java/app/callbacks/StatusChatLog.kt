/*
 * Builds, on each call, a debug line for a chat status entry, printing its pinned value under the
 * label unread.
 */
package app.callbacks

import message.ChatEntry

class StatusChatLog(val status: ChatEntry) : () -> Any {
    override fun invoke(): Any = "DBG getStatuses chat: modifyView unread=${status.pinned}"
}
