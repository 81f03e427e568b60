/*
 * Starts the full-duplex session once the channel is prepared for the first receiver of a ringing
 * outgoing call.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private class OutgoingRingingPreparedHandler(
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
    private val impl: PtvCallStateMachineImpl,
) : (PtvCallStateMachine.EventChannelPrepared) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventChannelPrepared) {
        // Only an event whose user equals the first receiver is logged and acted on. Events from
        // the other receivers are dropped without a log line.
        if (event.user == ringing.receivers.firstOrNull()) {
            impl.log(OutgoingRingingPreparedLog(event))
            impl.sipManager.setState(
                impl.SessionStarted(
                    users = ringing.receivers,
                    fullDuplex = true,
                ),
            )
        }
    }
}
