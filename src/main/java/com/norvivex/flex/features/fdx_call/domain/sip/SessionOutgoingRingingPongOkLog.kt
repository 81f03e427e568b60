/*
 * Fixed log text for a pong received during outgoing ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingPongOkLog : () -> String {
    override fun invoke(): String {
        return "OR EventPong ok"
    }
}
