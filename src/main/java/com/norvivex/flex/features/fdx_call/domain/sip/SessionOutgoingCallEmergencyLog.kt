/*
 * Fixed log text for an emergency call during an outgoing call.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingCallEmergencyLog : () -> String {
    override fun invoke(): String {
        return "OC EventEmergencyCall"
    }
}
