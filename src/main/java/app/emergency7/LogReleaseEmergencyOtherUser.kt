/*
 * Log text holding the channelId of the given channel, tagged for another user.
 */
package app.emergency7

import app.config.Channel2

class LogReleaseEmergencyOtherUser(private val channel: Channel2) : () -> Any {
    override fun invoke() = "releaseEmergencyOfOtherUser channelId=${channel.channelId}"
}
