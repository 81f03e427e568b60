/*
 * On a GSM call during an outgoing call, logs it and then stops the call as outranked, handing
 * over all receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingCallGsmHandler(
    private val impl: FdxCallStateMachineImpl,
    private val call: FdxCallStateMachineImpl.SessionOutgoingCall,
) : (FdxCallStateMachine.EventGsmCall) -> Unit {
    override fun invoke(it: FdxCallStateMachine.EventGsmCall) {
        impl.logWithUserPrefix(OutgoingCallGsmCallLog)
        impl.stopByHigherPriorityCall(call.receivers)
    }
}
