/*
 * Builds the log line for a stop during ringing. It shows the user's ID and whether that user is a
 * receiver.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingStopLog(
    private val event: PtvCallStateMachine.EventStop,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

    override fun invoke(): String {
        return "OR EventStop userId=${event.user?.userId} isReceiver=${event.user in ringing.receivers}"
    }
}
