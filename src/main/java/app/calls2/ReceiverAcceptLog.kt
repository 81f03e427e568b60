/*
 * Formats an outgoing accept with the accepting user's id and whether that user is in the state's
 * receivers. A missing user prints a null id.
 */
package app.calls2

import app.calls2.PtvmCallManager.OutgoingCallState

internal class ReceiverAcceptLog(
    private val acceptance: UserStateEvent2,
    private val receivers: OutgoingCallState
) : () -> String {
    override fun invoke(): String {
        return "OR EventAccept receiver=${acceptance.user?.userId} allowed=${receivers.receivers.contains(acceptance.user)}"
    }
}
