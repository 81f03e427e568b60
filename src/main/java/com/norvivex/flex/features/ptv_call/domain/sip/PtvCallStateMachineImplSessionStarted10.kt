package com.norvivex.flex.features.ptv_call.domain.sip

import model.UserProfile

/**
 * Sends the local mic state to every other participant; the current user is skipped by equality.
 */
internal fun actionSendMic(
    impl: PtvCallStateMachineImpl,
    users: List<UserProfile>,
): (PtvCallStateMachine.EventSendMic) -> Unit = { event: PtvCallStateMachine.EventSendMic ->
    impl.logDebug(sessionStartedSendMicLogMessage)

    users
        .filter { it != impl.currentUser }
        .forEach {
            if (event.isOn) impl.handler.notificationRepository.onMicOn(it.userId)
            else impl.handler.notificationRepository.onMicOff(it.userId)
        }
}
