/*
 * Supplies the fixed log text for an emergency call interrupting an outgoing call.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallEmergencyLog : () -> String {

    override fun invoke(): String {
        return "OC EventEmergencyCall"
    }
}
