/*
 * Builds the log text written when an incoming ringing session is set, showing the caller id and
 * the direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class IncomingRingingSetLog(
	private val ringing: SessionIncomingRinging
) : () -> String {
	override fun invoke() = "IR onSet" +
		" callerId=" + ringing.caller.userId +
		" direct=" + ringing.direct
}
