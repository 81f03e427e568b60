package app.channellist

import app.config.Channel2

/**
 * Holds one non-null channel, unlike ChannelHolder, which allows null.
 */
class ChannelWrapper(val channel: Channel2)
