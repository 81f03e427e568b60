package com.norvivex.flex.features.ptv_call.domain.sip

import app.call.flow.ReceiveNewCallRequest

internal class NewCallRequestHandler(
   private val impl: PtvCallStateMachineImpl
) : (ReceiveNewCallRequest) -> Unit {

   /**
    * The request's contents are not read; only the notification goes on.
    */
   override fun invoke(it: ReceiveNewCallRequest) {
      impl.handler.onNewCallRequest()
   }
}
