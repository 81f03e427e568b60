/*
 * Builds the start log for an outgoing call, listing the users and the direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallInitLog(
	private val event: FdxCallStateMachine.EventOutgoingCall
) : () -> String {
	override fun invoke() = "init OC users=" + event.users + " direct=" + event.direct
}
