/*
 * Sets up an incoming call. It logs the setup, then has the handler ring the caller and receive
 * the call from them, in that order.
 */
package app.calls2

import app.calls2.PtvmCallManager.IncomingCallState

internal class IncomingSetupAction(
    private val controller: PtvmCallManager,
    private val event: IncomingCallState
) : () -> Unit {
    override fun invoke() {
        controller.log(IncomingOnSetLog(event))
        controller.handler.ringUser(event.caller)
        controller.handler.receiveCall(event.caller)
    }
}
