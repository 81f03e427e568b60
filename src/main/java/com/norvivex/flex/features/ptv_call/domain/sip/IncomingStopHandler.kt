/*
 * Handles a stop during incoming ringing: logs it, then stops ringing when the stop names no user
 * or the caller; other users are only logged.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingStopHandler(
   private val impl: PtvCallStateMachineImpl,
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : (PtvCallStateMachine.EventStop) -> Unit {

   override fun invoke(it: PtvCallStateMachine.EventStop) {
      impl.log(StopLog(it, ringing))
      // A stop without a user applies to any caller
      if (it.user == null || it.user == ringing.caller) {
         ringing.stopIncomingCall(ringing.caller)
      }
   }
}
