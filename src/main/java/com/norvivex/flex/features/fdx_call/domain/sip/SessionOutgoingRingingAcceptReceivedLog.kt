/*
 * Log line for each received accept, with the user's id and whether that user is among the
 * ringing's receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingAcceptReceivedLog(
    private val accept: FdxCallStateMachine.EventAccept,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
) : () -> String {
    override fun invoke(): String {
        return "OR EventAccept receiver=${accept.user?.userId} " +
            "allowed=${ringing.receivers.contains(accept.user)}"
    }
}
