package app.channels

/**
 * The channel list: a click on a channel row is passed on to the listener, if one is set.
 */
class ChannelListFeature {
    /**
     * Told which channel the user picked from the list.
     */
    interface Listener {
        fun onChannelSelected(channelId: Int)
    }

    var listener: Listener? = null
}
