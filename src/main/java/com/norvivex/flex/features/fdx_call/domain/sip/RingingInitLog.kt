/*
 * Builds the start log for a ringing event, printing the whole user.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class RingingInitLog(
	private val event: FdxCallStateMachine.EventRinging
) : () -> String {
	override fun invoke() = "init R user=" + event.user
}
