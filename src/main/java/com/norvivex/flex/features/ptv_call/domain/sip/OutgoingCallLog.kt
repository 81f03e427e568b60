/*
 * Stateless singleton supplying the fixed log text when an outgoing call is set.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallLog : () -> String {

   override fun invoke(): String {
      return "OC onSet"
   }
}
