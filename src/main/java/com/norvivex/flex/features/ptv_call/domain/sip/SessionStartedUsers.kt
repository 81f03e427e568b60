package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

/**
 * Stops SIP and cancels the FDX call unless the current user prevents auto close; then it only
 * logs.
 */
internal class SessionStartedUsers(
    private val impl: PtvCallStateMachineImpl,
    private val users: List<UserProfile2>,
) : () -> Unit {
    override fun invoke() {
        if (!impl.callUserRepository.isPreventAutoCloseCalls()) {
            impl.log(SessionStartedUsersLog(users))

            impl.sipManager.stop()

            impl.handler.cancelFdxCallUsers(users)
        } else {
            impl.log(SessionStartedUsersRetryLog(users, impl))
        }
    }
}
