package app.channel3

import app.config.Channel2

/**
 * Debug line posted when a channel is removed from the channel list.
 */
class ChannelRemovedEvent(private val channel: Channel2) : () -> Any {
    override fun invoke(): Any = "channel removed: ${channel.channelId}"
}
