/*
 * Builds the log text for a skipped session-started ping timeout, with the user ids and the
 * prevent-auto-close flag read at the moment it is invoked.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedPingIgnoredLabel(
    private val started: FdxCallStateMachineImpl.SessionStarted,
    private val impl: FdxCallStateMachineImpl
) : () -> String {

    override fun invoke() =
        "SS EventPing timeout users=${started.users.map { it.userId }} ignored isCurrentUserPreventAutoCloseCalls=${impl.callUserRepository.isPreventAutoCloseCalls()}"
}
