/*
 * Handles an accept during an outgoing call by logging it against the receivers, and does nothing
 * more.
 */
package app.calls2

import app.calls2.PtvmCallManager.OutgoingCallState

internal class AcceptHandler(
    private val controller: PtvmCallManager,
    private val receivers: OutgoingCallState
) : (UserStateEvent2) -> Unit {
    override fun invoke(acceptance: UserStateEvent2) {
        controller.log(ReceiverAcceptLog(acceptance, receivers))
    }
}
