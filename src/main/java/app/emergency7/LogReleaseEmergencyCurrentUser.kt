/*
 * Log text holding the channelId of the given channel, tagged for the current user.
 */
package app.emergency7

import app.config.Channel2

class LogReleaseEmergencyCurrentUser(private val channel: Channel2) : () -> Any {
    override fun invoke() = "releaseEmergencyOfCurrentUser channelId=${channel.channelId}"
}
