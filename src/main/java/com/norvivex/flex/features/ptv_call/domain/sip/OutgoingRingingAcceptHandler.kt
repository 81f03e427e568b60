/*
 * Handles an accept event while the outgoing call rings. It only logs the event against the
 * ringing session's receivers and changes no state.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private class OutgoingRingingAcceptHandler(
    private val impl: PtvCallStateMachineImpl,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : (PtvCallStateMachine.EventAccept) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventAccept) {
        impl.log(OutgoingRingingAcceptLog(event, ringing))
    }
}
