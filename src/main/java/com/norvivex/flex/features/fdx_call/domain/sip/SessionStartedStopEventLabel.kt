/*
 * Builds the log text for any stop event, with the ids of all users and of active users; a missing
 * event user prints as null.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopEventLabel(
    private val stop: FdxCallStateMachine.EventStop,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : () -> String {

    override fun invoke() =
        "SS EventStop userId=${stop.user?.userId} users=${started.users.map { it.userId }} activeUsers=${started.activeUsers.map { it.userId }}"
}
