/*
 * Builds the log text for a stop from another user; the event's user must be non-null when this is
 * invoked, or the `!!` throws.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopActiveLabel(
    private val stop: FdxCallStateMachine.EventStop,
    private val started: FdxCallStateMachineImpl.SessionStarted,
    private val isOutgoing: Boolean
) : () -> String {

    override fun invoke() =
        "SS EventStop userId=${stop.user!!.userId} activeUsers=${started.activeUsers.map { it.userId }} outgoing=$isOutgoing"
}
