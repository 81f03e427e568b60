/*
 * Handles a GSM call that arrives during an outgoing call. It logs the event, then stops the call
 * for its receivers as a higher-priority interruption.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

private class OutgoingCallGsmHandler(
    private val impl: PtvCallStateMachineImpl,
    private val receivers: List<UserProfile2>,
) : (PtvCallStateMachine.EventGsmCall) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventGsmCall) {
        impl.log(OutgoingCallGsmLog)
        impl.stopByHigherPriorityCall(receivers)
    }
}
