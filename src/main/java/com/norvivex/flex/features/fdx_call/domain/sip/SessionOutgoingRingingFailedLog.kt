/*
 * Fixed log text written when the outgoing ringing ping stream fails.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingFailedLog : () -> String {
    override fun invoke(): String {
        return "OR failed"
    }
}
