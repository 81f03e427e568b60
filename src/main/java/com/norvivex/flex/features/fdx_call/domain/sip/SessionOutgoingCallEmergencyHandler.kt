/*
 * Reacts to an emergency call during an outgoing call by logging it and yielding to the emergency
 * call.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingCallEmergencyHandler(
    private val impl: FdxCallStateMachineImpl,
    private val call: FdxCallStateMachineImpl.SessionOutgoingCall,
) : (FdxCallStateMachine.EventEmergencyCall) -> Unit {
    override fun invoke(it: FdxCallStateMachine.EventEmergencyCall) {
        impl.logWithUserPrefix(SessionOutgoingCallEmergencyLog)
        // Passes the receivers list, not activeReceivers, to the stop.
        impl.stopByHigherPriorityCall(call.receivers)
    }
}
