/*
 * Lazy log text for a GSM call in a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal val sessionStartedGsmCallLogMessage: () -> String = { "SS EventGsmCall" }
