/*
 * Default reaction to an incoming call event from PtvCallStateMachine: the shared handler ends the
 * ringing for that event's user.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine

internal class BasePtvIncomingCallHandler(
	private val impl: FdxCallStateMachineImpl
) : (PtvCallStateMachine.EventIncomingCall) -> Unit {
	override fun invoke(event: PtvCallStateMachine.EventIncomingCall) {
		impl.handler.endUserRinging(user = event.user)
	}
}
