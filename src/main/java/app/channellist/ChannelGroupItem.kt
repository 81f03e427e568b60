/*
 * A ChannelListItem row that holds a list of Channel2 entries.
 */
package app.channellist

import app.config.Channel2

class ChannelGroupItem(val channels: List<Channel2>) : ChannelListItem()
