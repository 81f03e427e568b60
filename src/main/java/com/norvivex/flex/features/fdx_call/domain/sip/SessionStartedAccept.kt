/*
 * Handles an accept event in a started session by logging it. Only in outgoing, non-direct
 * sessions does it hand the accepting user to the listener's acceptCaller, and a null user is
 * skipped.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedAccept(
    private val impl: FdxCallStateMachineImpl,
    private val isOutgoing: Boolean,
    private val direct: Boolean,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : (FdxCallStateMachine.EventAccept) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventAccept) {
        impl.logWithUserPrefix(SessionStartedAcceptLog(event, started))
        if (isOutgoing && !direct) {
            event.user?.let(impl.sipListener::acceptCaller)
        }
    }
}
