/*
 * Supplies log text naming the ringing session's caller, logged as incoming ringing starts.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class CallerIdLog(
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : () -> String {

   override fun invoke(): String {
      return "IR onSet callerId=${ringing.caller.userId}"
   }
}
