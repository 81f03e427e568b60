/*
 * Supplies log text for a channel-prepared event; a null user prints as null.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class ChannelPreparedLog(
   private val prepared: PtvCallStateMachine.EventChannelPrepared
) : () -> String {

   override fun invoke(): String {
      return "IR EventChannelPrepared user=${prepared.user?.userId}"
   }
}
