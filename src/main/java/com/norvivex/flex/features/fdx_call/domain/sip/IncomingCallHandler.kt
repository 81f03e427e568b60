/*
 * Handles an incoming call by logging it and then switching the SIP manager to a new incoming
 * ringing session for the caller.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingCallHandler(
	private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventIncomingCall) -> Unit {
	override fun invoke(event: FdxCallStateMachine.EventIncomingCall) {
		impl.logWithUserPrefix(IncomingCallInitLog(event))
		// The event's direct flag is carried into the session, where it later decides how ringing
		// starts.
		impl.sipManager.setState(
			impl.SessionIncomingRinging(
				caller = event.user,
				direct = event.direct
			)
		)
	}
}
