/*
 * Builds the log line for an accept during ringing. It shows the user's ID and whether that user
 * is among the ringing receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingReceiverAcceptLog(
    private val event: PtvCallStateMachine.EventAccept,
    private val ringing: PtvCallStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

    override fun invoke(): String {
        return "OR EventAccept receiver=${event.user?.userId} allowed=${event.user in ringing.receivers}"
    }
}
