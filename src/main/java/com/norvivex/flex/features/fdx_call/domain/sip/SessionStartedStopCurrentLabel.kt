/*
 * Builds the log text telling whether the stop event's user equals the current user.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopCurrentLabel(
    private val stop: FdxCallStateMachine.EventStop,
    private val impl: FdxCallStateMachineImpl
) : () -> String {

    override fun invoke() =
        "SS EventStop isCurrent=${stop.user == impl.currentUser}"
}
