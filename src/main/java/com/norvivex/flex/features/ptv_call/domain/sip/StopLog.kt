/*
 * Supplies log text for a stop during incoming ringing, showing the stop's user, possibly null,
 * and the caller.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class StopLog(
   private val stop: PtvCallStateMachine.EventStop,
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : () -> String {

   override fun invoke(): String {
      return "IR eventStop user=${stop.user?.userId} caller=${ringing.caller.userId}"
   }
}
