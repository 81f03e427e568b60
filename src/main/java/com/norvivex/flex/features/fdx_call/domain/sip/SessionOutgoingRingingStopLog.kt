/*
 * Builds the stop log line, noting whether the event's user is one of the ringing receivers; a
 * null user prints as null.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingStopLog(
    private val event: FdxCallStateMachine.EventStop,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging
) : () -> String {
    override fun invoke() =
        "OR EventStop userId=${event.user?.userId} isReceiver=${ringing.receivers.contains(event.user)}"
}
