/*
 * Handles an emergency call that arrives during an outgoing call. It logs the event, then ends the
 * outgoing call for all of its receivers as stopped by a higher-priority call.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

private class OutgoingCallEmergencyHandler(
    private val impl: PtvCallStateMachineImpl,
    private val receivers: List<UserProfile2>,
) : (PtvCallStateMachine.EventEmergencyCall) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventEmergencyCall) {
        impl.log(OutgoingCallEmergencyLog)
        impl.stopByHigherPriorityCall(receivers)
    }
}
