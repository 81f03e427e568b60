/*
 * Keeps snapshots of channels and users in concurrent maps keyed by their ids, built from config
 * objects using managers fetched from AppComponentHolder at construction. updateChannel and
 * updateUser convert the input, drop it when its flags fail a filter, and store it only if a
 * compared field differs, returning whether the map changed. A delete removes a known entry and
 * returns true, or returns false if the id was absent. Since enabled starts false, nothing is
 * recorded until a caller sets it.
 */
package app.dispatch4

import app.channel.ChannelManager
import app.config.Channel2
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.users2.UserManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache to store important state in remote.
 */
class RemoteStateCache {

  val channels: ConcurrentHashMap<Int, ChannelSnapshot> = ConcurrentHashMap()
  val users: ConcurrentHashMap<Int, UserSnapshot> = ConcurrentHashMap()

  val channelRepository: ChannelManager = AppComponentHolder.getComponent(ChannelManager::class.java)
  val settings = AppComponentHolder.getComponent(UserManager::class.java)

  /** While false, updates are ignored and report no change. */
  var enabled = false

  /**
   * enabled is filled from muted, and locked from whether the channel is visible to the current
   * user.
   */
  fun toChannel(channel2: Channel2): ChannelSnapshot {
    return ChannelSnapshot(channel2.name,
                         channel2.channelId,
                         channel2.muted,
                         channel2.isVisibleTo(settings.getCurrentUser()))
  }

  /**
   * group falls back to -1 without a current channel; active is true when offline, or when the
   * channel found by that id is muted, and false if none is found.
   */
  fun toUser(userProfile2: UserProfile2): UserSnapshot {
    return UserSnapshot(userProfile2.name ?: "",
                      userProfile2.displayName.orEmpty(),
                      userProfile2.currentChannel?.channelId ?: -1,
                      userProfile2.userId,
                      userProfile2.online,
                      !userProfile2.online || (channelRepository.getChannelById(userProfile2.currentChannel?.channelId
                                                                                                  ?: -1)?.muted ?: false))
  }

  fun updateChannel(channel2: Channel2, delete: Boolean): Boolean {
    if (!enabled)
      return false
    val stateChannel = channels[channel2.channelId]
    if (delete) {
      if (stateChannel != null) {
        channels.remove(channel2.channelId)
        return true
      }
      return false
    }
    val current = toChannel(channel2)
    // Rejected channels are neither stored nor removed, so an older snapshot stays.
    if (!current.enabled || current.locked)
      return false
    // The id is not compared because the map key already holds it.
    val changed = stateChannel == null ||
            current.name != stateChannel.name ||
            current.enabled != stateChannel.enabled ||
            current.locked != stateChannel.locked
    if (changed)
      channels.put(channel2.channelId, current)
    return changed
  }

  fun updateUser(userProfile2: UserProfile2, delete: Boolean): Boolean {
    if (!enabled)
      return false
    val stateUser = users[userProfile2.userId]
    if (delete) {
      if (stateUser != null) {
        users.remove(userProfile2.userId)
        return true
      }
      return false
    }
    val current = toUser(userProfile2)
    // For example, an online user in channel 7 that is not muted gets active false and returns
    // false.
    if (!current.active)
      return false
    val changed = stateUser == null ||
            current.online != stateUser.online ||
            current.group != stateUser.group ||
            current.alias != stateUser.alias ||
            current.name != stateUser.name ||
            current.active != stateUser.active
    if (changed)
      users.put(userProfile2.userId, current)
    return changed
  }
}
