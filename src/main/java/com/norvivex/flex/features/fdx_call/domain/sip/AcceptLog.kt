/*
 * Builds a log line for an accept event during incoming ringing, joining the event's user with the
 * ringing session's caller and flags.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class AcceptLog(
	private val event: FdxCallStateMachine.EventAccept,
	private val ringing: SessionIncomingRinging
) : () -> String {
	override fun invoke() = "IR EventAccept" +
		" user=" + event.user?.userId +
		" caller=" + ringing.caller.userId +
		" isAccepted=" + ringing.isCallAccepted +
		" isChannelPrepared=" + ringing.isChannelPrepared
}
