/*
 * Supplies a fixed log message for a session-started stop.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionStartedStopLabel : () -> String {
    override fun invoke() = "SS stop"
}
