package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingCallCanceledHandler(
   private val impl: PtvCallStateMachineImpl
) : (PtvCallStateMachine.EventIncomingCall) -> Unit {

   /**
    * No state change here; only the handler is told the user.
    */
   override fun invoke(it: PtvCallStateMachine.EventIncomingCall) {
      impl.handler.onIncomingCallDuringSession(it.user)
   }
}
