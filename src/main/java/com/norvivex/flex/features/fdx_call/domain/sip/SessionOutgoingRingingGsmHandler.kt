/*
 * On a GSM call during outgoing ringing, logs it and then stops the ringing as outranked, handing
 * over all receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingGsmHandler(
    private val impl: FdxCallStateMachineImpl,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
) : (FdxCallStateMachine.EventGsmCall) -> Unit {
    override fun invoke(it: FdxCallStateMachine.EventGsmCall) {
        impl.logWithUserPrefix(SessionOutgoingRingingGsmLog)
        impl.stopByHigherPriorityCall(ringing.receivers)
    }
}
