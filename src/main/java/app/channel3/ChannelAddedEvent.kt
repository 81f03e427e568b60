package app.channel3

import app.config.Channel2
import app.config.UserProfile2

/**
 * Debug line posted when a channel is added to the channel list, with the current user if known.
 */
class ChannelAddedEvent(private val channel: Channel2, private val user: UserProfile2?) : () -> Any {
    override fun invoke(): Any = "channel added: ${channel.channelId} user=${user?.userId}"
}
