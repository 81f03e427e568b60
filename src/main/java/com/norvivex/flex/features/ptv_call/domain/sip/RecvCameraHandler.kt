/*
 * Handles a received-camera event only by logging it; the call state stays unchanged.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvCameraHandler(
   private val impl: PtvCallStateMachineImpl
) : (PtvCallStateMachine.EventRecvCamera) -> Unit {

   override fun invoke(it: PtvCallStateMachine.EventRecvCamera) {
      impl.log(RecvCameraLog(it))
   }
}
