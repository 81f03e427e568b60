package app.channellist

import app.config.Channel2

/**
 * Holds the channel a zone selection was made from, or null when the selection is cleared.
 */
class ChannelWrapper(@JvmField val channel: Channel2?)
