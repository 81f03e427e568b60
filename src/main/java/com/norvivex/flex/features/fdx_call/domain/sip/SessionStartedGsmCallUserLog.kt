/*
 * Builds the GSM-call log line from the first session user's id; an empty users list throws.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedGsmCallUserLog(
    private val started: FdxCallStateMachineImpl.SessionStarted
) : () -> String {
    override fun invoke() = "SS EventGsmCall UMN userId=${started.users.first().userId}"
}
