/*
 * Supplies a fixed log message for a restore-call event in a started session.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionStartedRestoreCallLabel : () -> String {
    override fun invoke() = "SS EventRestoreCall"
}
