/*
 * Builds the accept log line with the accepting user's id and the ids of the session's active
 * users, in list order.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.config.UserProfile2

internal class SessionStartedAcceptLog(
    private val event: FdxCallStateMachine.EventAccept,
    private val started: FdxCallStateMachineImpl.SessionStarted
) : () -> String {
    override fun invoke() =
        "SS EventAccept " +
                "userId=${event.user?.userId} " +
                "activeUsers=${started.activeUsers.map(UserProfile2::userId)}"
}
