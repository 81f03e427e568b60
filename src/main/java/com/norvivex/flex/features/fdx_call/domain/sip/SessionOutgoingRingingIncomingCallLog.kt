/*
 * Builds the incoming-call log line from the event user's id, which is non-null here.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingIncomingCallLog(
    private val event: FdxCallStateMachine.EventIncomingCall
) : () -> String {
    override fun invoke() = "OR eventIncomingCall user=${event.user.userId}"
}
