/*
 * Builds the channel-prepared log line from the user's id; a null user prints as null.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingChannelPreparedLog(
    private val event: FdxCallStateMachine.EventChannelPrepared
) : () -> String {
    override fun invoke() = "OR EventChannelPrepared user=${event.user?.userId}"
}
