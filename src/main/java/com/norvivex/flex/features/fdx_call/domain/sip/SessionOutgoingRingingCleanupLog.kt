/*
 * Supplies the cleanup log text, which is the same string as the pong-timeout log.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionOutgoingRingingCleanupLog : () -> String {
    override fun invoke() = "OR cancelOutgoingRingingByPongTimeout"
}
