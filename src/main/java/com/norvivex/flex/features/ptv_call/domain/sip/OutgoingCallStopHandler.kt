/*
 * Handles a stop event during an outgoing call. It either ends the whole call or passes one
 * receiver's cancellation to the call session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

private class OutgoingCallStopHandler(
    private val impl: PtvCallStateMachineImpl,
    private val receivers: List<UserProfile2>,
    private val call: PtvCallStateMachineImpl.SessionOutgoingCall,
) : (PtvCallStateMachine.EventStop) -> Unit {

    override fun invoke(event: PtvCallStateMachine.EventStop) {
        val log = { "OC EventStop" }
        impl.log(log)

        // A stop from a user who is not a receiver is only logged.
        if (event.user == null || event.user in receivers) {
            // A null user means the whole call stops: SIP stops, full-duplex invites are cancelled
            // and a missed call is registered for every receiver.
            if (event.user == null) {
                impl.sipManager.stop()
                impl.handler.cancelFdxCallUsers(receivers)
                impl.registerMissedCall(impl.sipListener, receivers)
            } else {
                // The session gets the busy and reject flags to decide how this one receiver's
                // ringing ends.
                call.receiverCancelRinging(event.user, event.busy, event.reject)
            }
        }
    }
}
