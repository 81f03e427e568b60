/*
 * On a GSM call during outgoing ringing, it logs and calls stopOutgoingCall with the ringing
 * receivers, not the higher-priority stop used for emergencies.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingGsmCallHandler(
    private val impl: PtvCallStateMachineImpl,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : (PtvCallStateMachine.EventGsmCall) -> Unit
{
    override fun invoke(event: PtvCallStateMachine.EventGsmCall) {
        impl.log { "OR EventGsmCall" }
        impl.stopOutgoingCall(ringing.receivers)
    }
}
