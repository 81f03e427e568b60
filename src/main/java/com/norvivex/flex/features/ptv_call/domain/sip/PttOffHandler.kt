/*
 * Logs a received PttOff event, then asks the SIP listener to disconnect the event's user.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class PttOffHandler(
    private val impl: PtvCallStateMachineImpl,
) : (PtvCallStateMachine.EventRecvPttOff) -> Unit {
    override fun invoke(it: PtvCallStateMachine.EventRecvPttOff) {
        impl.log(PttOffLog)

        impl.sipListener.disconnectUser(it.user)
    }
}
