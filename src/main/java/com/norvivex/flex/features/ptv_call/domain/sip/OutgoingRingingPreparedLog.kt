/*
 * Builds the log line for a channel-prepared event, showing the user's ID or null.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingPreparedLog(
    private val event: PtvCallStateMachine.EventChannelPrepared,
) : () -> String {

    override fun invoke(): String {
        return "OR EventChannelPrepared user=${event.user?.userId}"
    }
}
