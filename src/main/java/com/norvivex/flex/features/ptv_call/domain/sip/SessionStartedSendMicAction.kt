/*
 * Builds the handler for the local mic toggle: it logs the toggle, then records mic on or off by
 * user ID for every user except the current one.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal fun actionSendMic(
    impl: PtvCallStateMachineImpl,
    users: List<UserProfile2>,
): (PtvCallStateMachine.EventSendMic) -> Unit = { event: PtvCallStateMachine.EventSendMic ->
    impl.log(sessionStartedSendMicLogMessage)

    users
        .filter { it != impl.getCurrentUser() }
        .forEach {
            if (event.isOn) impl.handler.callNotificationRepository.micOn(it.userId)
            else impl.handler.callNotificationRepository.micOff(it.userId)
        }
}
