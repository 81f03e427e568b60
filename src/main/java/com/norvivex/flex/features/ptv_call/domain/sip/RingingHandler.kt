package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingHandler(
   private val impl: PtvCallStateMachineImpl
) : (PtvCallStateMachine.EventRinging) -> Unit {

   /**
    * Logs, then moves to outgoing ringing for the ringing user.
    */
   override fun invoke(it: PtvCallStateMachine.EventRinging) {
      impl.log(RingingLog(it))
      impl.setOutgoingRingingState(listOf(it.user))
   }
}
