/*
 * Logs the pong timeout, then has the ringing cancel itself through its pong-timeout routine.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingPongTimeoutHandler(
    private val impl: FdxCallStateMachineImpl,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
) : () -> Unit {
    override fun invoke() {
        impl.logWithUserPrefix(SessionOutgoingRingingPongTimeoutLog)
        ringing.cancelOutgoingRingingByPongTimeout()
    }
}
