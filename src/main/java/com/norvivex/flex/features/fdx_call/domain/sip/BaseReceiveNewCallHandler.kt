/*
 * Default reaction to a new call request: the shared handler disconnects, and the request's
 * contents are never read.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call.flow.ReceiveNewCallRequest

internal class BaseReceiveNewCallHandler(
	private val impl: FdxCallStateMachineImpl
) : (ReceiveNewCallRequest) -> Unit {
	override fun invoke(event: ReceiveNewCallRequest) {
		impl.handler.disconnect()
	}
}
