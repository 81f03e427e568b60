/*
 * Supplies the fixed log message for a sent camera event.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object CameraSendLog : () -> String {
    override fun invoke(): String {
        return "SS EventSendCamera"
    }
}
