/*
 * A ChannelListItem row with no data, used as a loading placeholder.
 */
package app.channellist

class LoadingItem : ChannelListItem()
