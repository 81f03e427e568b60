package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingCallCanceledHandler(
   private val impl: PtvCallStateMachineImpl
) : (PtvCallStateMachine.EventIncomingCall) -> Unit {

   /**
    * A second incoming call preempts this call and its peer is recorded as missed.
    */
   override fun invoke(it: PtvCallStateMachine.EventIncomingCall) {
      impl.stopByHigherPriorityCall(listOf(it.user))
   }
}
