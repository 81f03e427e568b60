/*
 * Builds the log text with the counts of channel and user receivers.
 */
package app.filter

import app.selection2.ListEntry

class ReceiversLoadLog(
	private val channelReceivers: List<ListEntry>,
	private val userReceivers: List<ListEntry>
) : () -> String {
	override fun invoke() = "loadReceivers ch=" + channelReceivers.size + " us=" + userReceivers.size
}
