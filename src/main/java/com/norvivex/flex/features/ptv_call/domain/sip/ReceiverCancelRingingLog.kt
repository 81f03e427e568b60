/*
 * Builds the log line for a receiver cancelling ringing, recording the busy and reject flags it is
 * given.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

private class ReceiverCancelRingingLog(
    private val busy: Boolean,
    private val reject: Boolean,
) : () -> String {

    override fun invoke(): String {
        return "SS EventStop receiverCancelRinging busy=$busy reject=$reject"
    }
}
