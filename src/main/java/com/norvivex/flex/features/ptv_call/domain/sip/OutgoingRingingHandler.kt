package com.norvivex.flex.features.ptv_call.domain.sip

import app.callevents.CallEvent

internal class OutgoingRingingHandler(
   private val impl: PtvCallStateMachineImpl
) : (CallEvent.OutgoingRinging) -> Unit {

   /**
    * Outgoing ringing elsewhere preempts this call; its peer is recorded as missed.
    */
   override fun invoke(it: CallEvent.OutgoingRinging) {
      impl.stopByHigherPriorityCall(listOf(it.peer))
   }
}
