/*
 * Supplies the fixed log text for a GSM call arriving while an outgoing call rings.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private object OutgoingRingingGsmLog : () -> String {

    override fun invoke(): String {
        return "OR EventGsmCall"
    }
}
