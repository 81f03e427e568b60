/*
 * Fixed log text written on each ping tick of outgoing ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingPingLog : () -> String {
    override fun invoke(): String {
        return "OR ping"
    }
}
