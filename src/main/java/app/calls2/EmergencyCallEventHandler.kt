/*
 * Handles an emergency-call event from the call state machine: it logs the event, then resets the
 * call using the outgoing call state's current receivers.
 */
package app.calls2

import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine

internal class EmergencyCallEventHandler(
    private val store: PtvmCallManager,
    private val callHandler: PtvmCallManager.OutgoingCallState
) : Function1<PtvCallStateMachine.EventEmergencyCall, Unit> {
    override fun invoke(it: PtvCallStateMachine.EventEmergencyCall) {
        store.log(EmergencyCallEventLog)
        store.resetCallWithUsers(callHandler.receivers)
    }
}
