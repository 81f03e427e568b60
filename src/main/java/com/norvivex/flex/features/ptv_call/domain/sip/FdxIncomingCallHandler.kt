package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachine

internal class FdxIncomingCallHandler(
   private val impl: PtvCallStateMachineImpl
) : (FdxCallStateMachine.EventIncomingCall) -> Unit {

   /**
    * An FDX incoming call preempts this call and its peer is recorded as missed, with no logging.
    */
   override fun invoke(it: FdxCallStateMachine.EventIncomingCall) {
      impl.stopByHigherPriorityCall(listOf(it.user))
   }
}
