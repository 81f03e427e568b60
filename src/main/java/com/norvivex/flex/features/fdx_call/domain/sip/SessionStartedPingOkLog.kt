/*
 * Supplies the fixed log text posted on each ping tick.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionStartedPingOkLog : () -> String {
    override fun invoke() = "SS onSet EventPing ok"
}
