/*
 * Builds the log text for a stop event during ringing, showing the stop's user id, written as null
 * when there is none, and the caller id.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class StopLog(
	private val event: FdxCallStateMachine.EventStop,
	private val ringing: SessionIncomingRinging
) : () -> String {
	override fun invoke() = "IR eventStop" +
		" user=" + event.user?.userId +
		" caller=" + ringing.caller.userId
}
