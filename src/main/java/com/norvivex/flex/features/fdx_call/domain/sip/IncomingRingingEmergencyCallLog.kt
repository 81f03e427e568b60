/*
 * Fixed log text for an emergency call that interrupts incoming ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingEmergencyCallLog : () -> String {
  override fun invoke(): String =
    "IR EventEmergencyCall"
}
