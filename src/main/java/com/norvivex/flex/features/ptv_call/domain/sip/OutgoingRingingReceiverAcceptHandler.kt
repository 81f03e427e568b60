/*
 * On an accept during ringing, logs the event. When the first receiver accepted, it has the SIP
 * listener cancel the outgoing call for all receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private class OutgoingRingingReceiverAcceptHandler(
    private val impl: PtvCallStateMachineImpl,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : (PtvCallStateMachine.EventAccept) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventAccept) {
        impl.log(OutgoingRingingReceiverAcceptLog(event, ringing))
        // Accepts from the other receivers are only logged.
        if (event.user == ringing.receivers.firstOrNull()) {
            impl.sipListener.cancelOutgoingCallUsers(ringing.receivers)
        }
    }
}
