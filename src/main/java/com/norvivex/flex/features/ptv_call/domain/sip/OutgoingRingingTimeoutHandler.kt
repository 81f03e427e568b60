/*
 * Ends a ringing outgoing call that no one accepted in time. It follows the same order as the
 * timeout before ringing: cancel full-duplex invites, report no answer, stop SIP, register a
 * missed call.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private class OutgoingRingingTimeoutHandler(
    private val impl: PtvCallStateMachineImpl,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : () -> Unit {

    override fun invoke() {
        impl.log(OutgoingRingingTimeoutLog)

        impl.handler.cancelFdxCallUsers(ringing.receivers)
        impl.sipListener.noAnswerOutgoingCall(ringing.receivers)
        impl.sipManager.stop()
        impl.registerMissedCall(impl.sipListener, ringing.receivers)
    }
}
