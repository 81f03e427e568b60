/*
 * Fixed log text for a GSM call during outgoing ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingGsmLog : () -> String {
    override fun invoke(): String {
        return "OR EventGsmCall"
    }
}
