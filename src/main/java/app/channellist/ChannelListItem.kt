package app.channellist

/**
 * One row of the channel list: a channel, a pinned channel, a channel group, a divider or the
 * loading row.
 */
abstract class ChannelListItem
