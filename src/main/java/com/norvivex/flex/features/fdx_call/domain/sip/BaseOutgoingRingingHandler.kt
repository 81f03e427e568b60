/*
 * Default reaction to outgoing ringing: the shared handler ends the call with the event's peer.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.callevents.CallEvent

internal class BaseOutgoingRingingHandler(
	private val impl: FdxCallStateMachineImpl
) : (CallEvent.OutgoingRinging) -> Unit {
	override fun invoke(event: CallEvent.OutgoingRinging) {
		impl.handler.endUserCall(user = event.peer)
	}
}
