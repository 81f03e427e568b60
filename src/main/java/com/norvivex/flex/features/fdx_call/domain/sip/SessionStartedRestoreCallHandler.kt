/*
 * Handles a restore-call event by logging and then accepting the call again through the SIP
 * listener. The flag picks the outgoing or incoming accept, and the current user's account type is
 * passed as text.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedRestoreCallHandler(
    private val impl: FdxCallStateMachineImpl,
    private val isOutgoing: Boolean
) : (FdxCallStateMachine.EventRestoreCall) -> Unit {

    override fun invoke(it: FdxCallStateMachine.EventRestoreCall) {
        impl.logWithUserPrefix(SessionStartedRestoreCallLabel)
        if (isOutgoing) {
            impl.sipListener.acceptOutgoingCall(impl.currentUser.accountType.toString())
        } else {
            impl.sipListener.acceptIncomingCall(impl.currentUser.accountType.toString())
        }
    }
}
