/*
 * Supplies log text for a ringing event, printing the whole user object.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingLog(
   private val ringing: PtvCallStateMachine.EventRinging
) : () -> String {

   override fun invoke(): String {
      return "init R user=${ringing.user}"
   }
}
