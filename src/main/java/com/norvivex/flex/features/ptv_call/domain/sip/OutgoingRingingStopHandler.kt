/*
 * Handles a stop while an outgoing call rings. A stop with no user, or from a receiver, ends the
 * call.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private class OutgoingRingingStopHandler(
    private val impl: PtvCallStateMachineImpl,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : (PtvCallStateMachine.EventStop) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventStop) {
        impl.log(OutgoingRingingStopLog(event, ringing))
        if (event.user == null || event.user in ringing.receivers) {
            // When a receiver is named, the listener is told that user rejected before SIP stops,
            // and that user's full-duplex invite is cancelled after. A null user only stops SIP.
            if (event.user != null) {
                impl.sipListener.rejectIncomingCall(event.user)
            }
            impl.sipManager.stop()
            if (event.user != null) {
                impl.handler.cancelFdxCallUser(event.user)
            }
        }
    }
}
