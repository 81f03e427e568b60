/*
 * Stateless singleton supplying the fixed log text for a GSM call event.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object GsmCallLog : () -> String {

   override fun invoke(): String {
      return "IR EventGsmCall"
   }
}
