/*
 * When a remote PTT-off arrives, disconnects the event's user on the listener, with no logging.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedRecvPttOff(
    private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventRecvPttOff) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventRecvPttOff) {
        impl.sipListener.disconnectUser(event.user)
    }
}
