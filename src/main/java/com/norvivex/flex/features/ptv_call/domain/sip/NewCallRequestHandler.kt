package com.norvivex.flex.features.ptv_call.domain.sip

import app.call.flow.ReceiveNewCallRequest

internal class NewCallRequestHandler(
   private val impl: PtvCallStateMachineImpl
) : (ReceiveNewCallRequest) -> Unit {

   /**
    * A new call request preempts this call; its user, if any, is recorded as missed.
    */
   override fun invoke(it: ReceiveNewCallRequest) {
      impl.stopByHigherPriorityCall(listOfNotNull(it.user))
   }
}
