/*
 * A ChannelListItem row with no data, used as a divider.
 */
package app.channellist

class DividerItem : ChannelListItem()
