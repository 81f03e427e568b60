/*
 * Supplies log text for a new incoming call, printing the whole user object.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingCallInitLog(
   private val call: PtvCallStateMachine.EventIncomingCall
) : () -> String {

   override fun invoke(): String {
      return "init IC user=${call.user}"
   }
}
