/*
 * Log line for an accept that arrives before any accept was taken, with the accepting user's id
 * (or null) and every receiver id.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingAcceptFirstLog(
    private val accept: FdxCallStateMachine.EventAccept,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
) : () -> String {
    override fun invoke(): String {
        return "OR EventAccept user=${accept.user?.userId} receivers=${ringing.receivers.map { it.userId }}"
    }
}
