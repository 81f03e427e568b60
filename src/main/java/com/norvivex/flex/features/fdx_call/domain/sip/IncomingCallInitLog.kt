/*
 * Builds the start log for an incoming call, printing the whole user and the direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingCallInitLog(
	private val event: FdxCallStateMachine.EventIncomingCall
) : () -> String {
	override fun invoke() = "init IC user=" + event.user + " direct=" + event.direct
}
