/*
 * When a remote PTT-on arrives, connects the event's user on the listener, with no logging.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedRecvPttOn(
    private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventRecvPttOn) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventRecvPttOn) {
        impl.sipListener.connectUser(event.user)
    }
}
