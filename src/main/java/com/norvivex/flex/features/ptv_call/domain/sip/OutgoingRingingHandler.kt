package com.norvivex.flex.features.ptv_call.domain.sip

import app.callevents.CallEvent

internal class OutgoingRingingHandler(
   private val impl: PtvCallStateMachineImpl
) : (CallEvent.OutgoingRinging) -> Unit {

   /**
    * Only the user is passed on; the rest of the event is dropped.
    */
   override fun invoke(it: CallEvent.OutgoingRinging) {
      impl.handler.onOutgoingRinging(it.user)
   }
}
