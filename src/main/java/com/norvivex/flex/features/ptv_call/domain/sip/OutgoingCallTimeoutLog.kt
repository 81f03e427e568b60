/*
 * Supplies the fixed log text for an outgoing call whose wait for ringing timed out.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallTimeoutLog : () -> String {

    override fun invoke(): String {
        return "OC waiting EventRinging canceled by timeout"
    }
}
