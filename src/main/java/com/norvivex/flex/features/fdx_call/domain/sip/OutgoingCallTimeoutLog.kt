/*
 * Fixed log text for an outgoing call cancelled by timeout.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object OutgoingCallTimeoutLog : () -> String {
  override fun invoke(): String =
    "OC EventRinging cancel by timeout"

}
