/*
 * Logs a received camera event, then forwards its user and on/off flag to the SIP listener.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class CameraRecvHandler(
    private val impl: PtvCallStateMachineImpl,
) : (PtvCallStateMachine.EventRecvCamera) -> Unit {
    override fun invoke(it: PtvCallStateMachine.EventRecvCamera) {
        impl.log(CameraRecvLog)

        impl.sipListener.setUserCamera(it.user, it.isOn)
    }
}
