package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

/**
 * Stops SIP and cancels the FDX call only when the call user repository has users; otherwise logs
 * a retry.
 */
internal class SessionStartedUsers(
    private val impl: PtvCallStateMachineImpl,
    private val users: List<UserProfile2>,
) : () -> Unit {
    override fun invoke() {
        if (!impl.callUserRepository.isEmpty) {
            impl.log(SessionStartedUsersLog(users))

            impl.sipManager.stop()

            impl.handler.cancelFdxCallUsers(users)
        } else {
            impl.log(SessionStartedUsersRetryLog(users, impl))
        }
    }
}
