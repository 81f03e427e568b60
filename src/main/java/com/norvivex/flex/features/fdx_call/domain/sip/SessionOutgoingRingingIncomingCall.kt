/*
 * Reacts to an incoming call during outgoing ringing by logging it, notifying the event's user
 * through the handler with true, and refreshing missed-call notifications; the ringing state
 * itself is not changed.
 */
package com.norvivex.flex.features.fdx_call.domain.sip


internal class SessionOutgoingRingingIncomingCall(
    private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventIncomingCall) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventIncomingCall) {
        impl.logWithUserPrefix(SessionOutgoingRingingIncomingCallLog(event))
        impl.handler.notifyUser(event.user, true)
        impl.sipListener.updateMissedCallsNotifications()
    }
}
