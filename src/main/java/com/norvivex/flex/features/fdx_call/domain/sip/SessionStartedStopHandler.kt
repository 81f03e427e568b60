/*
 * Handles a stop event in a started session. A stop by the current user, or with no user, ends the
 * session. A stop by another user only cancels that user's ringing, and only on an outgoing call.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopHandler(
    private val impl: FdxCallStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : (FdxCallStateMachine.EventStop) -> Unit {

    override fun invoke(it: FdxCallStateMachine.EventStop) {
        impl.logWithUserPrefix(SessionStartedStopEventLabel(it, started))
        // A null user is treated the same as a stop by the current user.
        if (it.user == null || it.user == impl.currentUser) {
            impl.logWithUserPrefix(SessionStartedStopCurrentLabel(it, impl))

            impl.sipManager.stop()
            if (isOutgoing) {
                impl.handler.cancelFdxCallUsers(started.users)

                // users that never became active are registered as missed calls
                val notActiveUsers = started.users.toMutableSet().apply {
                    // Example: users {A, B, C} with active {A} leaves {B, C}, and both are
                    // registered as missed calls.
                    removeAll(started.activeUsers)
                }.toSet()
                impl.logWithUserPrefix(SessionStartedStopNotActiveLabel(notActiveUsers))
                impl.registerMissedCall(impl.sipListener, notActiveUsers.toList())
            } else if (it.user != null) {
                val otherUser = started.users.firstOrNull()
                if (otherUser != null) {
                    impl.handler.cancelFdxCallUser(otherUser)
                }
            }
        } else {
            impl.logWithUserPrefix(SessionStartedStopActiveLabel(it, started, isOutgoing))

            // Incoming calls take no action here beyond the log entry.
            if (isOutgoing) {
                started.receiverCancelRinging(it.user!!, it.busy, it.reject)
            }
        }
    }
}
