/*
 * Handles a stop event during incoming ringing. It always logs the event, then cancels the ringing
 * for the current caller only when the stop names that caller or no user at all.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class StopHandler(
	private val impl: FdxCallStateMachineImpl,
	private val ringing: SessionIncomingRinging
) : (FdxCallStateMachine.EventStop) -> Unit {
	override fun invoke(event: FdxCallStateMachine.EventStop) {
		impl.logWithUserPrefix(StopLog(event, ringing))

		// A null user stops the ringing whatever the caller; for example, with caller A ringing, a
		// stop for B is logged but A keeps ringing.
		if (event.user == null || event.user == ringing.caller) {
			ringing.cancelIncomingRinging(user = ringing.caller)
		}
	}
}
