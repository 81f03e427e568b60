/*
 * When invoked, builds log text with the stop event's user id, or null, and its busy flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallStopLog(
  private val stop: FdxCallStateMachine.EventStop
) : () -> String {
  override fun invoke(): String = "OC EventStop by user=${stop.user?.userId} busy=${stop.busy}"

}
