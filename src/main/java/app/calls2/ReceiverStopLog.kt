/*
 * Formats a stop during an outgoing call with the stopping user's id and whether that user is one
 * of the state's receivers.
 */
package app.calls2

import app.calls2.PtvmCallManager.OutgoingCallState

internal class ReceiverStopLog(
    private val state: UserStateEvent,
    private val receivers: OutgoingCallState
) : () -> String {
    override fun invoke(): String {
        return "OR EventStop userId=${state.user?.userId} isReceiver=${receivers.receivers.contains(state.user)}"
    }
}
