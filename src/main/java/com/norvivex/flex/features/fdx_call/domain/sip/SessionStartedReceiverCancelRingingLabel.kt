/*
 * Builds the log text for a stop event, showing the busy and reject flags.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedReceiverCancelRingingLabel(
    private val busy: Boolean,
    private val reject: Boolean
) : () -> String {

    override fun invoke() = "SS EventStop receiverCancelRinging busy=$busy reject=$reject"
}
