/*
 * Handles an accept during incoming ringing: logs the accepting user and the caller, then sets the
 * started state with the caller alone.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingAcceptHandler(
   private val impl: PtvCallStateMachineImpl,
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : (PtvCallStateMachine.EventAccept) -> Unit {

   override fun invoke(it: PtvCallStateMachine.EventAccept) {
      impl.log(AcceptLog(it, ringing))
      val user = it.user
      // A missing user counts as the current caller
      if ((user ?: ringing.caller) == ringing.caller) {
         // An accept naming another user is only logged.
         impl.setStartedState(listOf(ringing.caller), false)
      }
   }
}
