/*
 * Builds a log line for an incoming call event that arrives while a ringing session exists,
 * showing the new user's id and the current caller's id.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class IncomingCallLog(
	private val event: FdxCallStateMachine.EventIncomingCall,
	private val ringing: SessionIncomingRinging
) : () -> String {
	override fun invoke() = "IR eventIncomingCall" +
		" user=" + event.user.userId +
		" caller=" + ringing.caller.userId
}
