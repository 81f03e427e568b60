/*
 * Runs when the ping timeout of an incoming ringing session expires: it logs the caller and
 * cancels that session's ringing for the caller.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class PingTimeoutHandler(
	private val impl: FdxCallStateMachineImpl,
	private val ringing: SessionIncomingRinging
) : () -> Unit {
	override fun invoke() {
		impl.logWithUserPrefix(PingTimeoutLog(ringing))
		ringing.cancelIncomingRingingByPingTimeout(user = ringing.caller)
	}
}
