package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedSendPttOnHandler(
    private val started: FdxCallStateMachineImpl.SessionStarted,
    private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventSendPttOn) -> Unit {

    /**
     * Sends PTT on to every active user except the current one; an empty list still calls
     * notifyUsersLeft.
     */
    override fun invoke(it: FdxCallStateMachine.EventSendPttOn) {
        // the current user is removed from the active users list itself
        val otherUsers = started.activeUsers.apply {
            remove(impl.currentUser)
        }
        impl.logWithUserPrefix(SessionStartedSendPttOnLabel(otherUsers))
        impl.handler.notifyUsersLeft(otherUsers)
    }
}
