/*
 * Fixed log text for a GSM call that arrives during an outgoing call.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object OutgoingCallGsmCallLog : () -> String {
  override fun invoke(): String =
    "OC EventGsmCall"
}
