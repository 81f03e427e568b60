/*
 * On an emergency call during outgoing ringing, logs it and then stops the ringing as outranked,
 * handing over all receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingEmergencyHandler(
    private val impl: FdxCallStateMachineImpl,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
) : (FdxCallStateMachine.EventEmergencyCall) -> Unit {
    override fun invoke(it: FdxCallStateMachine.EventEmergencyCall) {
        impl.logWithUserPrefix(SessionOutgoingRingingEmergencyLog)
        impl.stopByHigherPriorityCall(ringing.receivers)
    }
}
