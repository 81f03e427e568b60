/*
 * Supplies the fixed log text for a GSM call interrupting an outgoing call.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallGsmLog : () -> String {

    override fun invoke(): String {
        return "OC EventGsmCall"
    }
}
