package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingHandler(
   private val impl: PtvCallStateMachineImpl
) : (PtvCallStateMachine.EventRinging) -> Unit {

   /**
    * Only logs and forwards the user; no session state is changed here.
    */
   override fun invoke(it: PtvCallStateMachine.EventRinging) {
      impl.log(RingingLog(it))
      impl.handler.onRinging(it.user)
   }
}
