/*
 * Log line listing the receiver user ids when outgoing ringing starts; the ids are read at invoke
 * time.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingInitLog(
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
) : () -> String {
    override fun invoke(): String {
        return "OR init receivers=${ringing.receivers.map { it.userId }}"
    }
}
