/*
 * Log text that embeds the given channel through its string form.
 */
package app.emergency7

import app.config.Channel2

class LogEndEmergencyChannel(private val channel: Channel2) : () -> Any {
    override fun invoke() = "endEmergency back to channel=$channel"
}
