/*
 * Lazy log text with the stop event's busy and reject flags.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal fun sessionStartedStopFlagsLogMessage(
    event: PtvCallStateMachine.EventStop,
): () -> String = {
    "SS EventStop busy=${event.busy} reject=${event.reject}"
}
