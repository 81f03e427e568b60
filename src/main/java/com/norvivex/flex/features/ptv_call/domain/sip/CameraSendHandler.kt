package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal class CameraSendHandler(
    private val impl: PtvCallStateMachineImpl,
    private val users: List<UserProfile2>,
) : (PtvCallStateMachine.EventSendCamera) -> Unit {
    /**
     * In filterNot, `it` is a participant; in forEach it is the event again.
     */
    override fun invoke(it: PtvCallStateMachine.EventSendCamera) {
        impl.log(CameraSendLog)

        // Every participant except the local user is notified
        users
            .filterNot { it == impl.getCurrentUser() }
            .forEach { user ->
                if (it.isOn) {
                    // isOn true sends camera-on notices, false camera-off ones; an empty list
                    // notifies nobody.
                    impl.handler
                        .callNotificationRepository
                        .cameraOn(user.userId)
                } else {
                    impl.handler
                        .callNotificationRepository
                        .cameraOff(user.userId)
                }
            }
    }
}
