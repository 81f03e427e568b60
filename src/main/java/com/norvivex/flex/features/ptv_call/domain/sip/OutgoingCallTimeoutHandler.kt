/*
 * Ends an outgoing call that got no ringing before its timeout. It cancels full-duplex invites,
 * reports no answer, stops SIP and registers a missed call for all receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.config.UserProfile2

private class OutgoingCallTimeoutHandler(
    private val impl: PtvCallStateMachineImpl,
    private val receivers: List<UserProfile2>,
) : () -> Unit {

    override fun invoke() {
        impl.log(OutgoingCallTimeoutLog)

        impl.handler.cancelFdxCallUsers(receivers)
        impl.sipListener.noAnswerOutgoingCall(receivers)
        impl.sipManager.stop()
        impl.registerMissedCall(impl.sipListener, receivers)
    }
}
