/*
 * Logs a received mic change and forwards its user and on/off state to the SIP listener.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal fun actionRecvMic(
    impl: PtvCallStateMachineImpl
): (PtvCallStateMachine.EventRecvMic) -> Unit = { event: PtvCallStateMachine.EventRecvMic ->
    impl.log(sessionStartedRecvMicLogMessage)
    impl.sipListener.setUserMic(event.user, event.isOn)
}
