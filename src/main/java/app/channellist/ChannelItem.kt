/*
 * A ChannelListItem row that holds exactly one Channel2.
 */
package app.channellist

import app.config.Channel2

class ChannelItem(val channel: Channel2) : ChannelListItem()
