/*
 * Builds, on each call, a debug line for a user status entry, printing its pinned value under the
 * label unread.
 */
package app.callbacks

import message.ChatEntry

class StatusUserLog(val status: ChatEntry) : () -> Any {
    override fun invoke(): Any = "DBG getStatuses user: modifyView unread=${status.pinned}"
}
