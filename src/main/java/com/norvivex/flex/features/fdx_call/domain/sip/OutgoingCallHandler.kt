/*
 * Handles an outgoing call by logging it and switching the SIP manager to a new outgoing call
 * session for every user in the event, keeping its direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallHandler(
	private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventOutgoingCall) -> Unit {
	override fun invoke(event: FdxCallStateMachine.EventOutgoingCall) {
		impl.logWithUserPrefix(OutgoingCallInitLog(event))
		impl.sipManager.setState(
			impl.SessionOutgoingCall(
				receivers = event.users,
				direct = event.direct
			)
		)
	}
}
