/*
 * Lazy log text telling whether the stop event's user equals the current user.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal fun sessionStartedStopIsCurrentLogMessage(
    event: PtvCallStateMachine.EventStop,
    impl: PtvCallStateMachineImpl,
): () -> String = {
    "SS EventStop isCurrent=${event.user == impl.getCurrentUser()}"
}
