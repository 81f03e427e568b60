/*
 * Exposes the current channel's display name as text, taking the first element of what the
 * presenter returns for the channel manager's current channel. The name is read at construction
 * and on each load, but only permission updates compare it with the stored name and notify the
 * callback.
 */
package app.crash3

import app.channel.ChannelListener
import app.channel.ChannelManager
import app.config.Channel2
import app.connect.AppComponentHolder
import presentation.ItemPresenter
import ptt3.TextSource

class CurrentChannelTracker : TextSource, ChannelListener {

    val queryExecutor: ItemPresenter = ItemPresenter()
    val channelManager: ChannelManager =
            AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)
    var channelName: String? = null
    var listener: TextSource.TextCallback? = null

    init {
        channelName = readChannelName()
    }

    override fun load(callback: TextSource.TextCallback?) {
        // Only stores the callback without calling it; the caller reads the refreshed name through
        // getText.
        this.listener = callback
        channelName = readChannelName()
    }

    override fun getText(): String? =
        channelName

    fun readChannelName(): String? {
        return queryExecutor.present(channelManager.currentChannel).first
    }

    override fun onChannelAdded(channel: Channel2) {}

    override fun onChannelRemoved(channel: Channel2) {}

    override fun onChannelUpdated(channel: Channel2) {}

    override fun onPermissionUpdated() {
        val newName = readChannelName()
        if (channelName != newName) {
            channelName = newName
            listener?.onTextLoaded(channelName)
        }
    }

    override fun onListUpdated() {}
}
