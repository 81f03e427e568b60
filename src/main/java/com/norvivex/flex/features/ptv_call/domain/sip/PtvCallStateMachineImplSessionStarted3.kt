package com.norvivex.flex.features.ptv_call.domain.sip

import model.UserProfile

/**
 * A null user or the current user ends the whole call; any other user only affects receivers, and
 * only on outgoing calls.
 */
internal fun actionStop(
    impl: PtvCallStateMachineImpl,
    users: List<UserProfile>,
    isOutgoing: Boolean,
    sessionStarted: PtvCallStateMachineImpl.SessionStarted,
): (PtvCallStateMachine.EventStop) -> Unit = { event: PtvCallStateMachine.EventStop ->
    impl.logDebug(sessionStartedStopUsersLogMessage(event, users))
    impl.logDebug(sessionStartedStopFlagsLogMessage(event))

    if (event.user != null && event.user != impl.currentUser) {
        // Another participant left: only an outgoing call tracks its receivers
        if (isOutgoing) {
            sessionStarted.receiverCancelRinging(event.user!!, event.busy, event.reject)
        }
    } else {
        impl.logDebug(sessionStartedStopIsCurrentLogMessage(event, impl))
        impl.sipManager.stopCall()
        impl.handler.cancelFdxCallUsers(users)
    }
}
