/*
 * Tears down outgoing ringing in a fixed order. It logs, cancels all receivers in both the handler
 * and the listener, and stops the SIP manager.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingCleanup(
    private val impl: FdxCallStateMachineImpl,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging
) : () -> Unit {
    override fun invoke() {
        impl.logWithUserPrefix(SessionOutgoingRingingCleanupLog)
        impl.handler.cancelFdxCallUsers(ringing.receivers)
        impl.sipListener.cancelOutgoingCallUsers(ringing.receivers)
        impl.sipManager.stop()
        // Only the still-active receivers are registered as missed, not every receiver that was
        // cancelled above.
        impl.registerMissedCall(impl.sipListener, ringing.activeReceivers)
    }
}
