/*
 * Default reaction to an incoming call event: the shared handler cancels the call from that
 * event's user.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class BaseIncomingCallHandler(
	private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventIncomingCall) -> Unit {
	override fun invoke(event: FdxCallStateMachine.EventIncomingCall) {
		impl.handler.cancelCall(user = event.user)
	}
}
