/*
 * Moves an outgoing call into its ringing session when one of its receivers reports ringing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

private class OutgoingCallRingingHandler(
    private val impl: PtvCallStateMachineImpl,
    private val receivers: List<UserProfile2>,
) : (PtvCallStateMachine.EventRinging) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventRinging) {
        impl.log(OutgoingCallRingingLog(receivers, event))
        // A ringing event from a user who is not a receiver is logged but leaves the state
        // unchanged. The new ringing session keeps the same receivers list.
        if (event.user in receivers) {
            with(impl) {
                sipManager.setState(
                    SessionOutgoingRinging(
                        receivers = receivers,
                    ),
                )
            }
        }
    }
}
