/*
 * Builds the started-session GSM-call handler: an outgoing call cancels, records and notifies all
 * users, an incoming one notifies the first user, and both then stop the SIP manager.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal fun actionGsmCall(
    impl: PtvCallStateMachineImpl,
    isOutgoing: Boolean,
    users: List<UserProfile2>
): (PtvCallStateMachine.EventGsmCall) -> Unit = { event: PtvCallStateMachine.EventGsmCall ->
    impl.log(sessionStartedGsmCallLogMessage)

    if (isOutgoing) {
        impl.handler.cancelFdxCallUsers(users)
        impl.registerMissedCall(impl.sipListener, users)
        impl.handler.notifyReceivers(users)
    } else {
        // users.first() throws on an empty list.
        impl.handler.notifyUser(users.first(), true)
        impl.sipListener.notifyAboutGsmCall()
    }

    impl.sipManager.stop()
}
