/*
 * Builds, on each call, a debug line for a chat status entry, printing its unreadCount under the
 * label unconfirmed.
 */
package app.callbacks

import message.ChatEntry

class StatusChatUnconfirmedLog(val status: ChatEntry) : () -> Any {
    override fun invoke(): Any = "DBG getStatuses chat: modifyView unconfirmed=${status.unreadCount}"
}
