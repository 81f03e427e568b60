/*
 * Builds the log text for a ping timeout that cancels the session users.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedPingTimeoutLabel(
    private val started: FdxCallStateMachineImpl.SessionStarted
) : () -> String {

    override fun invoke() = "SS EventPing canceled by timeout users=${started.users.map { it.userId }}"
}
