/*
 * Formats the outgoing init line, listing the receivers' user ids in list order.
 */
package app.calls2

import app.calls2.PtvmCallManager.OutgoingCallState

internal class ReceiversInitLog(private val receivers: OutgoingCallState) : () -> String {
    override fun invoke(): String {
        return "OR init receivers=${receivers.receivers.map { it.userId }}"
    }
}
