/*
 * Builds a log line for a receiver cancelling ringing on an outgoing call.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.config.UserProfile2

internal class SessionOutgoingCallCancelRingingLog(
    private val receiver: UserProfile2,
    private val busy: Boolean,
    private val call: FdxCallStateMachineImpl.SessionOutgoingCall,
) : () -> String {
    override fun invoke(): String {
        // activeReceivers is read when the line is built at invoke time, not when this object is
        // created.
        return "receiverCancelRinging receiver=${receiver.userId} busy=$busy " +
            "activeReceivers=${call.activeReceivers.map { it.userId }}"
    }
}
