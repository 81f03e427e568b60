/*
 * Replaces the session's active users with a new mutable copy of the event's list, so later
 * removals do not change the event's own list.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedUpdateActiveUsersHandler(
    private val impl: FdxCallStateMachineImpl,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : (FdxCallStateMachine.EventUpdateActiveUsers) -> Unit {

    override fun invoke(it: FdxCallStateMachine.EventUpdateActiveUsers) {
        impl.logWithUserPrefix(SessionStartedUpdateActiveUsersLabel(it))
        started.activeUsers = it.users.toMutableList()
    }
}
