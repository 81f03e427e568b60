/*
 * Acts on the first usable accept of an outgoing ringing by asking the SIP listener to place the
 * call.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionOutgoingRingingAcceptHandler(
    private val impl: FdxCallStateMachineImpl,
    private val ringing: FdxCallStateMachineImpl.SessionOutgoingRinging,
) : (FdxCallStateMachine.EventAccept) -> Unit {
    override fun invoke(it: FdxCallStateMachine.EventAccept) {
        impl.logWithUserPrefix(SessionOutgoingRingingAcceptReceivedLog(it, ringing))
        // Once the flag below is set, later accepts are only logged.
        if (ringing.isCallAccepted) return
        impl.logWithUserPrefix(SessionOutgoingRingingAcceptFirstLog(it, ringing))
        if (ringing.direct) {
            ringing.isCallAccepted = true
            impl.sipListener.sendCall(ringing.receivers, ringing.direct)
        } else {
            // With no user, the flag stays unset, so a later accept can still win.
            val user = it.user ?: return
            ringing.isCallAccepted = true
            ringing.activeReceivers.add(user)
            impl.sipListener.sendCall(ringing.receivers, ringing.direct, it.user)
        }
    }
}
