/*
 * Supplies the fixed log text for a ringing call that timed out waiting for an accept.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingRingingTimeoutLog : () -> String {

    override fun invoke(): String {
        return "OR EventAccept canceled by timeout"
    }
}
