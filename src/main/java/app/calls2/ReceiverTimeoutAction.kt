/*
 * Runs when the receivers do not accept in time. It logs the timeout, then uses the state's
 * receivers to cancel their calls and report no answer. It then stops the SIP manager and notifies
 * the listener about active users.
 */
package app.calls2

import app.calls2.PtvmCallManager.OutgoingCallState

internal class ReceiverTimeoutAction(
    private val controller: PtvmCallManager,
    private val receivers: OutgoingCallState
) : () -> Unit {
    override fun invoke() {
        controller.log(AcceptTimeoutLog)
        controller.handler.cancelFdxCallUsers(receivers.receivers)
        controller.sipListener.noAnswerOutgoingCall(receivers.receivers)
        controller.sipManager.stop()
        controller.notifyListenerActiveUsers(controller.sipListener, receivers.receivers)
    }
}
