/*
 * On a GSM call during incoming ringing, logs the event and then stops the ringing for the current
 * caller.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class GsmCallHandler(
   private val impl: PtvCallStateMachineImpl,
   private val ringing: PtvCallStateMachineImpl.SessionIncomingRinging
) : (PtvCallStateMachine.EventGsmCall) -> Unit {

   override fun invoke(it: PtvCallStateMachine.EventGsmCall) {
      impl.log(GsmCallLog)
      ringing.stopIncomingCall(ringing.caller)
   }
}
