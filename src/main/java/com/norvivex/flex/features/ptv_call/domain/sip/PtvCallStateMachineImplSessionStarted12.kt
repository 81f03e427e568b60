package com.norvivex.flex.features.ptv_call.domain.sip

import model.UserProfile

/**
 * A GSM call ends the session in either direction.
 */
internal fun actionGsmCall(
    impl: PtvCallStateMachineImpl,
    isOutgoing: Boolean,
    users: List<UserProfile>
): (PtvCallStateMachine.EventGsmCall) -> Unit = { event: PtvCallStateMachine.EventGsmCall ->
    impl.logDebug(sessionStartedGsmCallLogMessage)

    if (isOutgoing) {
        impl.handler.cancelFdxCallUsers(users)
        impl.registerMissedCall(impl.listener, users)
        impl.handler.notifyReceivers(users)
    } else {
        // Incoming: only the first user is notified; first() throws on an empty list.
        impl.handler.notifyUser(users.first(), true)
        impl.listener.onCallFinished()
    }

    impl.sipManager.stopCall()
}
