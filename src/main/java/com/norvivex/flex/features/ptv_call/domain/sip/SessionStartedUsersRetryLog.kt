package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

/**
 * Logged when a ping timeout is skipped; the flag is read again when the text is built.
 */
internal class SessionStartedUsersRetryLog(
    private val users: List<UserProfile2>,
    private val impl: PtvCallStateMachineImpl
) : () -> String {
    override fun invoke() =
        "SS EventPing timeout users=${users.map { it.userId }} ignored isCurrentUserPreventAutoCloseCalls=${impl.callUserRepository.isPreventAutoCloseCalls()}"
}
