/*
 * Stateless singleton supplying the fixed log text for an outgoing stop event.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingStopLog : () -> String {

   override fun invoke(): String {
      return "OC EventStop"
   }
}
