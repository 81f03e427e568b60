package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl.SessionIncomingRinging

internal class IncomingCallRingingHandler(
	private val impl: FdxCallStateMachineImpl,
	private val ringing: SessionIncomingRinging
) : (FdxCallStateMachine.EventIncomingCall) -> Unit {
	override fun invoke(event: FdxCallStateMachine.EventIncomingCall) {
		impl.logWithUserPrefix(IncomingCallLog(event, ringing))

		// A second incoming call during ringing is turned away (the caller gets a reject), and the
		// current ringing session stays as it is.
		impl.handler.notifyUser(
			user = event.user,
			reject = true,
		)

		impl.sipListener.rejectIncomingCall(event.user)
	}
}
