/*
 * Lazy log text for a sent mic event in a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal val sessionStartedSendMicLogMessage: () -> String = { "SS EventSendMic" }
