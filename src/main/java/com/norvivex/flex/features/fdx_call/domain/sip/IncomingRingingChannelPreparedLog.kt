/*
 * When invoked, builds the log text for a channel-prepared event, showing the event's user id and
 * the ringing session's acceptance flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingChannelPreparedLog(
  private val prepared: FdxCallStateMachine.EventChannelPrepared,
  private val ringing: FdxCallStateMachineImpl.SessionIncomingRinging
) : () -> String {
  override fun invoke(): String = "IR EventChannelPrepared user=${prepared.user?.userId} isCallAccepted=${ringing.isCallAccepted}"

}
