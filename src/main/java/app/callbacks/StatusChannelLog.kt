/*
 * Builds, on each call, a debug line for a channel status entry, printing its pinned value under
 * the label unread.
 */
package app.callbacks

import message.ChatEntry

class StatusChannelLog(val status: ChatEntry) : () -> Any {
    override fun invoke(): Any = "DBG getStatuses channel: modifyView unread=${status.pinned}"
}
