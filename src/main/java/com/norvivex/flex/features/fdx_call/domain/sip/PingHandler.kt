package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging
import download.EventBus

internal class PingHandler(
	private val impl: FdxCallStateMachineImpl,
	private val ringing: SessionIncomingRinging
) : (FdxCallStateMachine.EventPing) -> Unit {
	override fun invoke(event: FdxCallStateMachine.EventPing) {
		EventBus.post(PingOkLog)

		// The ringing caller's ping is answered with a pong, and the event's own contents are
		// never read.
		impl.handler.callNotificationRepository.pong(
			ringing.caller.userId
		)
	}
}
