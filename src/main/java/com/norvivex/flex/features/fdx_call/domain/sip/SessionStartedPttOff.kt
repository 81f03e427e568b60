/*
 * Handles a local PTT-off by removing the current user from activeUsers, then logging and telling
 * the handler that the remaining users left.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedPttOff(
    private val started: FdxCallStateMachineImpl.SessionStarted,
    private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventSendPttOff) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventSendPttOff) {
        // Поточного користувача прибираємо безпосередньо зі списку activeUsers.
        val otherUsers = started.activeUsers.apply { remove(impl.currentUser) }
        // otherUsers is the same list object as activeUsers, not a copy. If the current user was
        // not in the list, nothing is removed.
        impl.logWithUserPrefix(SessionStartedPttOffLog(otherUsers))
        impl.handler.notifyUsersLeft(otherUsers)
    }
}
