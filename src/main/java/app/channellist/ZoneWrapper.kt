package app.channellist

import channels.ChannelZone

/**
 * Holds the selected ChannelZone, or null when no zone is selected; this is not a
 * ChannelListItem.
 */
class ZoneWrapper(@JvmField val zone: ChannelZone?)
