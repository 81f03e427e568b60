/*
 * Fixed log text for an accept on outgoing ringing that was cancelled by timeout.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingAcceptTimeoutLog : () -> String {
    override fun invoke(): String {
        return "OR EventAccept canceled by timeout"
    }
}
