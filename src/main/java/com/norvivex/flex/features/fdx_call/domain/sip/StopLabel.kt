/*
 * Supplies a fixed log message for a stop.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object StopLabel : () -> String {
    override fun invoke() = "stop"
}
