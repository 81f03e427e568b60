/*
 * Lazy log text for a restore-call event in a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal val sessionStartedRestoreCallLogMessage: () -> String = { "SS EventRestoreCall" }
