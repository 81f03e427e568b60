/*
 * Builds the started-session stop handler: a stop from another participant only updates that
 * receiver on outgoing calls, while a null user or the current user ends the call here.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal fun actionStop(
    impl: PtvCallStateMachineImpl,
    users: List<UserProfile2>,
    isOutgoing: Boolean,
    sessionStarted: PtvCallStateMachineImpl.SessionStarted,
): (PtvCallStateMachine.EventStop) -> Unit = { event: PtvCallStateMachine.EventStop ->
    impl.log(sessionStartedStopUsersLogMessage(event, users))
    impl.log(sessionStartedStopFlagsLogMessage(event))

    if (event.user != null && event.user != impl.getCurrentUser()) {
        // Another participant left: only an outgoing call tracks its receivers
        if (isOutgoing) {
            // Incoming calls ignore other participants who leave; the busy and reject flags are
            // passed through.
            sessionStarted.receiverCancelRinging(event.user!!, event.busy, event.reject)
        }
    } else {
        impl.log(sessionStartedStopIsCurrentLogMessage(event, impl))
        impl.sipManager.stop()
        impl.handler.cancelFdxCallUsers(users)
    }
}
