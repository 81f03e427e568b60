/*
 * Routes a stop event during outgoing ringing. A null user means the caller cancels ringing for
 * every active receiver. A receiver's user cancels only that receiver, passing its busy and reject
 * flags.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingStop(
    private val impl: FdxCallStateMachineImpl,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging
) : (FdxCallStateMachine.EventStop) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventStop) {
        impl.logWithUserPrefix(SessionOutgoingRingingStopLog(event, ringing))
        // Stop events from users outside the receivers match no branch and are ignored.
        when {
            event.user == null -> ringing.callerCancelRinging(ringing.activeReceivers)
            ringing.receivers.contains(event.user) -> ringing.receiverCancelRinging(
                event.user!!,
                event.busy,
                event.reject
            )
        }
    }
}
