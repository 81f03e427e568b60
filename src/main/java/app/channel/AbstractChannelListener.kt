/*
 * Gives channel listeners fixed, empty handlers for channel updates and list refreshes.
 */
package app.channel

import app.config.Channel2

abstract class AbstractChannelListener : ChannelListener {
    final override fun onChannelUpdated(channel: Channel2) {
    }

    final override fun onListUpdated() {
    }
}
