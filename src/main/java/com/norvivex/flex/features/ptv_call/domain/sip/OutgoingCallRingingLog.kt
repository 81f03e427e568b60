/*
 * Builds the log line for a ringing event. The allowed flag is true only when the event's user is
 * one of the call's receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

internal class OutgoingCallRingingLog(
    private val receivers: List<UserProfile2>,
    private val event: PtvCallStateMachine.EventRinging,
) : () -> String {

    override fun invoke(): String {
        return "OC EventRinging allowed=${event.user in receivers}"
    }
}
