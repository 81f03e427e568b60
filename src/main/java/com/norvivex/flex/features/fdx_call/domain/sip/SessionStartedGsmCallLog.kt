/*
 * Supplies the fixed log text for a GSM call in a started session.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionStartedGsmCallLog : () -> String {
    override fun invoke() = "SS EventGsmCall"
}
