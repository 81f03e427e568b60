package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachine

internal class FdxIncomingCallHandler(
   private val impl: PtvCallStateMachineImpl
) : (FdxCallStateMachine.EventIncomingCall) -> Unit {

   /**
    * Forwards the user from an FdxCallStateMachine incoming call, with no logging.
    */
   override fun invoke(it: FdxCallStateMachine.EventIncomingCall) {
      impl.handler.onFdxIncomingCall(it.user)
   }
}
