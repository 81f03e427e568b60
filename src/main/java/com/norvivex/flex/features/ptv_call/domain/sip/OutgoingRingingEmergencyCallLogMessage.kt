/*
 * Lazy log text for an emergency call during outgoing ringing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal val outgoingRingingEmergencyCallLogMessage: () -> String = { "OR EventEmergencyCall" }
