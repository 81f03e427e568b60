/*
 * Builds the log text naming the user whose ringing stopped.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopRingingLabel(
    private val ringing: FdxCallStateMachine.EventStopRinging
) : () -> String {

    override fun invoke() = "SS EventStopRinging userId=${ringing.user.userId}"
}
