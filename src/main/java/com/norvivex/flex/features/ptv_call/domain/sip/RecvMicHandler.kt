/*
 * Handles a received-microphone event only by logging it; the call state stays unchanged.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvMicHandler(
   private val impl: PtvCallStateMachineImpl
) : (PtvCallStateMachine.EventRecvMic) -> Unit {

   override fun invoke(it: PtvCallStateMachine.EventRecvMic) {
      impl.log(RecvMicLog(it))
   }
}
