/*
 * Declares joining a channel by id and exposing the current channel.
 */
package app.emergency9

import app.config.ChannelEntity

interface ChannelJoiner {
    val channel: ChannelEntity
    fun joinChannel(channelId: Int)
}
