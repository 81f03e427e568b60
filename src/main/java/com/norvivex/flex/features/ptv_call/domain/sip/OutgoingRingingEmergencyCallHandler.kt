/*
 * Handles an emergency call that arrives while an outgoing call is ringing: it logs the event,
 * then passes the ringing session's receivers to stopByHigherPriorityCall.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingEmergencyCallHandler(
    private val impl: PtvCallStateMachineImpl,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : (PtvCallStateMachine.EventEmergencyCall) -> Unit
{
    override fun invoke(event: PtvCallStateMachine.EventEmergencyCall) {
        impl.log(outgoingRingingEmergencyCallLogMessage)
        impl.stopByHigherPriorityCall(ringing.receivers)
    }
}
