/*
 * Handles a pong during outgoing ringing by writing a debug log only, without changing any ringing
 * state.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import download.EventBus

internal object SessionOutgoingRingingPongHandler : (FdxCallStateMachine.EventPong) -> Unit {
    override fun invoke(it: FdxCallStateMachine.EventPong) {
        EventBus.debug(SessionOutgoingRingingPongOkLog)
    }
}
