/*
 * Handles a ringing event by logging it and then passing the event's user to cancelFdxCallUser on
 * the shared handler.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class RingingHandler(
	private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventRinging) -> Unit {
	override fun invoke(event: FdxCallStateMachine.EventRinging) {
		impl.logWithUserPrefix(RingingInitLog(event))
		impl.handler.cancelFdxCallUser(event.user)
	}
}
