/*
 * Builds the restore-call handler, which accepts the call again in the direction given by
 * isOutgoing and passes the current user's account type as a string.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal fun actionRestoreCall(
    impl: PtvCallStateMachineImpl,
    isOutgoing: Boolean,
): (PtvCallStateMachine.EventRestoreCall) -> Unit = { event: PtvCallStateMachine.EventRestoreCall ->
    impl.log(sessionStartedRestoreCallLogMessage)

    if (isOutgoing) {
        impl.sipListener.acceptOutgoingCall(impl.getCurrentUser().accountType.toString())
    } else {
        impl.sipListener.acceptIncomingCall(impl.getCurrentUser().accountType.toString())
    }
}
