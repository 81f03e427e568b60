package app.channellist

import channels.ChannelZone

/**
 * Holds one non-null ChannelZone; this is not a ChannelListItem.
 */
class ZoneWrapper(val zone: ChannelZone)
