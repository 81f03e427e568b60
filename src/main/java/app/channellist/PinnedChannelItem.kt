/*
 * A ChannelListItem row that holds one Channel2 shown as pinned.
 */
package app.channellist

import app.config.Channel2

class PinnedChannelItem(val channel: Channel2) : ChannelListItem()
