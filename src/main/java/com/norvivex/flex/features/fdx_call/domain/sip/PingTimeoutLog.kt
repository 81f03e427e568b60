/*
 * Builds the log text for incoming ringing that is cancelled because of a ping timeout, with the
 * caller id.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class PingTimeoutLog(
	private val ringing: SessionIncomingRinging
) : () -> String {
	override fun invoke() = "IR EventPing canceled by timeout callerId=" + ringing.caller.userId
}
