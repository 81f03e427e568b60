/*
 * Fixed log text for a GSM call that interrupts incoming ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingGsmCallLog : () -> String {
  override fun invoke(): String =
    "IR EventGsmCall"
}
