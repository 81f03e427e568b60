/*
 * Fixed log text for outgoing ringing cancelled by pong timeout.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingPongTimeoutLog : () -> String {
    override fun invoke(): String {
        return "OR EventPong canceled by timeout"
    }
}
