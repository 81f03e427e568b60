/*
 * Supplies, on each invoke, log text for an accept during incoming ringing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class AcceptLog(
   private val accept: PtvCallStateMachine.EventAccept,
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : () -> String {

   override fun invoke(): String {
      // A null accepting user prints as null.
      return "IR EventAccept user=${accept.user?.userId} caller=${ringing.caller.userId}"
   }
}
