/*
 * Supplies log text naming a received-camera event's user, which is read without a null check.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvCameraLog(
   private val camera: PtvCallStateMachine.EventRecvCamera
) : () -> String {

   override fun invoke(): String {
      return "IR EventRecvCamera user=${camera.user.userId}"
   }
}
