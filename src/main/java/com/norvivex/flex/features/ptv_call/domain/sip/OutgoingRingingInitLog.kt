/*
 * Builds the log line that lists the user IDs of every receiver when an outgoing ringing session
 * starts.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private class OutgoingRingingInitLog(
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

    override fun invoke(): String {
        return "OR init receivers=${ringing.receivers.map { it.userId }}"
    }
}
