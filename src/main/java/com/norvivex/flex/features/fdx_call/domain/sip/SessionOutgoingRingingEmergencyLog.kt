/*
 * Fixed log text for an emergency call during outgoing ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingEmergencyLog : () -> String {
    override fun invoke(): String {
        return "OR EventEmergencyCall"
    }
}
