/*
 * Supplies log text naming the user of a received-microphone event.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvMicLog(
   private val mic: PtvCallStateMachine.EventRecvMic
) : () -> String {

   override fun invoke(): String {
      return "IR ventRecvMic user=${mic.user.userId}"
   }
}
