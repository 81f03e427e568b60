/*
 * When invoked, builds log text naming the user id of a channel-prepared event, or null.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingChannelPreparedUserLog(
  private val prepared: FdxCallStateMachine.EventChannelPrepared
) : () -> String {
  override fun invoke(): String = "IR EventChannelPrepared user=${prepared.user?.userId}"

}
