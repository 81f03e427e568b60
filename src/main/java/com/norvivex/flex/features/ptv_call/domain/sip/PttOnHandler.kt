/*
 * Logs a received PttOn event, then asks the SIP listener to connect the event's user.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class PttOnHandler(
    private val impl: PtvCallStateMachineImpl,
) : (PtvCallStateMachine.EventRecvPttOn) -> Unit {
    override fun invoke(it: PtvCallStateMachine.EventRecvPttOn) {
        impl.log(PttOnLog)

        impl.sipListener.connectUser(it.user)
    }
}
