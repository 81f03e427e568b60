/*
 * Handles a channel-prepared event during outgoing ringing. When the event's user is one of the
 * ringing receivers, it logs and moves the SIP manager to a started session that keeps the same
 * receivers and direct flag, with true as the second argument.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingChannelPrepared(
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
    private val impl: FdxCallStateMachineImpl
) : (FdxCallStateMachine.EventChannelPrepared) -> Unit {
    override fun invoke(event: FdxCallStateMachine.EventChannelPrepared) {
        // Events whose user is not among the receivers leave the state unchanged.
        if (ringing.receivers.contains(event.user)) {
            impl.logWithUserPrefix(SessionOutgoingRingingChannelPreparedLog(event))
            impl.sipManager.setState(
                impl.SessionStarted(
                    ringing.receivers,
                    true,
                    ringing.direct
                )
            )
        }
    }
}
