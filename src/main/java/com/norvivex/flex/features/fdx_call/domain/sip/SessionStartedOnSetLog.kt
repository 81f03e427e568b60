/*
 * Builds the log line written when a started session is set, listing each user's id and the
 * outgoing flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.config.UserProfile2

// === SessionStarted ===

internal class SessionStartedOnSetLog(
    private val started: FdxCallStateMachineImpl.SessionStarted,
    private val isOutgoing: Boolean
) : () -> String {
    override fun invoke() =
        "SS onSet users=${started.users.map(UserProfile2::userId)} outgoing=$isOutgoing"
}
