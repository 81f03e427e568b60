/*
 * Builds the log line for an accept during ringing. It shows the accepting user's ID, or null, and
 * whether that user is a receiver.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingAcceptLog(
    private val event: PtvCallStateMachine.EventAccept,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

    override fun invoke(): String {
        return "OR EventAccept receiver=${event.user?.userId} allowed=${event.user in ringing.receivers}"
    }
}
