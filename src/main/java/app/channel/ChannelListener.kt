/*
 * Callback contract for channel additions, removals, updates, list refreshes and permission
 * changes, built on the shared listener base.
 */
package app.channel

import app.config.Channel2
import listeners.BaseListener

interface ChannelListener : BaseListener {
    fun onChannelUpdated(channel: Channel2)
    fun onChannelRemoved(channel: Channel2)
    fun onChannelAdded(channel: Channel2)
    fun onListUpdated()
    fun onPermissionUpdated()
}
