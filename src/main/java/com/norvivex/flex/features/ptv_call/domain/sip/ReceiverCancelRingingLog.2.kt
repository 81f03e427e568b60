package com.norvivex.flex.features.ptv_call.domain.sip

internal class ReceiverCancelRingingLog(
    private val busy: Boolean,
    private val reject: Boolean,
) : () -> String {
    /**
     * Both flags print as true or false, e.g. "busy=true reject=false".
     */
    override fun invoke(): String {
        return "SS EventStop receiverCancelRinging busy=$busy reject=$reject"
    }
}
