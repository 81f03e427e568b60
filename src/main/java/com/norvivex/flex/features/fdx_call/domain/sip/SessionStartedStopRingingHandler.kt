/*
 * Handles a stop-ringing event. On an outgoing call it ends the call with that user, registers a
 * missed call for them and removes them from the active users. On an incoming call it only logs.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopRingingHandler(
    private val impl: FdxCallStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : (FdxCallStateMachine.EventStopRinging) -> Unit {

    override fun invoke(it: FdxCallStateMachine.EventStopRinging) {
        impl.logWithUserPrefix(SessionStartedStopRingingLabel(it))
        if (isOutgoing) {
            impl.sipListener.endCall(it.user)
            impl.registerMissedCall(impl.sipListener, it.user)
            started.activeUsers.remove(it.user)
        }
    }
}
