/*
 * Supplies mute and unmute entries for user and channel menus, backed by a MuteController held in
 * mediaSession. getItemsFor checks the account mode, the channel's state, relative rank and
 * whether the remote-audio feature is present before it builds an entry. Each entry's action keeps
 * a reference to this provider and reads mediaSession only when it runs. An action run after
 * dispose2 therefore finds no controller and does nothing. initialize must run before any entry
 * can appear.
 */
package app.dispatch2

import android.content.Context
import app.config.Channel2
import app.config.UserProfile2
import app.channel.ChannelManager
import app.mute.MuteController
import app.users2.UserManager
import app.remoteaudio.RemoteAudioFeature as AmbianceListenFeature
import app.features3.FeatureManager
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import beacon.presenter.AccountSettings
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Supplies mute and unmute menu items for users and channels. Nothing is offered until initialize
 * has started a MuteController, and nothing is offered after dispose2 has cleared it.
 */
class MuteActionProvider : ItemSource, KoinComponent {

    /**
     * Null means the provider is inactive. Set and started in initialize; stopped and cleared in
     * dispose2.
     */
    var mediaSession: MuteController? = null

    /**
     * Resolved through Koin on first access, which is the first getItemsFor call for a
     * UserProfile2.
     */
    private val settings: AccountSettings by inject()

    override fun initialize(context: Context) {
        // The controller is started before it is stored, so getItemsFor never sees an unstarted
        // controller.
        mediaSession = get<MuteController>().apply { start() }
    }

    override fun dispose2() {
        // Stop comes before clearing because nothing can reach the controller once the field is
        // null.
        mediaSession?.stop()
        mediaSession = null
    }

    /**
     * Returns null, not an empty list, whenever no entry applies.
     */
    override fun getItemsFor(item: Any?): List<ActionItem>? {
        // With no controller, the whole body is skipped and control reaches the final return null.
        mediaSession?.let {
            if (item is UserProfile2) {
                // In local mode the check uses the local user's current channel from
                // ChannelManager, not the target user's channel.
                if (settings.isLocalMode) {
                    val chan = AppComponentHolder.getComponent(ChannelManager::class.java).currentChannel
                    // If there is no current channel, or it is restricted, no entry is offered for
                    // any user.
                    if (chan == null || chan.isRestricted) {
                        return null
                    }
                } else if (!settings.isLocalMode) {
                    // don't show the option if we're not joined to that channel
                    if (item.currentChannel == null) {
                        // The target is not in any channel.
                        return null
                    } else if (!item.currentChannel!!.isOpen()) {
                        // A channel that is not open passes only if it is locked and not
                        // restricted. For example, locked with restricted false continues, and
                        // unlocked returns null.
                        if (!item.currentChannel!!.locked) return null
                        if (item.currentChannel!!.isRestricted) return null
                    }
                }

                // user menu item
                if (it.isUserMuted(item.userId)) {
                    // An already muted user always gets the unmute entry, whatever their position.
                    // Both entries use the same title and differ by icon and action.
                    return listOf(
                        MenuItemFactory.create(
                            R.string.action_user_mute_title,
                            R.drawable.ic_mute_off,
                            700,
                            false,
                            MuteActionProvider::class.java,
                            Unmute(this, item)
                        )
                    )
                } else if (item.position <= AppComponentHolder.getComponent(UserManager::class.java).getCurrentUser().position) {
                    // only users whose rank does not exceed the current user's
                    return listOf(
                        MenuItemFactory.create(
                            R.string.action_user_mute_title,
                            R.drawable.ic_mute_on,
                            700,
                            false,
                            MuteActionProvider::class.java,
                            Mute(this, item)
                        )
                    )
                }
            } else if (item is Channel2) {
                // This check also hides the unmute entry, so a channel muted before the feature
                // appeared cannot be unmuted from this menu while the feature is present.
                if (AppComponentHolder.getComponent(FeatureManager::class.java).hasFeature(AmbianceListenFeature::class.java)) {
                    // no muting while there is active ambiance feature
                    return null
                }

                // channel menu item(s)
                if (it.isChannelMuted(item.channelId)) {
                    // no limitation for canceling
                    return listOf(
                        MenuItemFactory.create(
                            R.string.action_channel_mute_title,
                            R.drawable.selector_action_channel_unmute,
                            700,
                            false,
                            MuteActionProvider::class.java,
                            Unmute(this, item)
                        )
                    )
                } else {
                    // Muting a channel has no rank or mode check, unlike muting a user.
                    return listOf(
                        MenuItemFactory.create(
                            R.string.action_channel_mute_title,
                            if (item.isOpen()) {
                                // Icon used for an open channel.
                                R.drawable.selector_action_channel_mute
                            } else {
                                // Icon used when the channel is not open.
                                R.drawable.selector_action_channel_current_mute
                            },
                            700,
                            false,
                            MuteActionProvider::class.java,
                            Mute(this, item)
                        )
                    )
                }
            }
        }
        // Reached with no controller, for other item types, or for an unmuted user whose position
        // is above the current user's. For example, a target at 5 with the current user at 3 gets
        // nothing.
        return null
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = null

    /**
     * The controller is exposed only if it also implements ClientRegistry; otherwise this is
     * null.
     */
    override fun getState2(): ClientRegistry? = mediaSession as? ClientRegistry

    /**
     * Mutes the user or channel the menu item was built for.
     */
    private class Mute(
        host: MuteActionProvider,
        context: Any
    ) : ActionEntry(host, context, null) {

        /**
         * Ignores param and args. It acts on the host's controller at the moment it runs, not on
         * the controller present when the entry was built.
         */
        override suspend fun execute(param: Int?, args: ActionEntry.ActionArguments?) {
            if (host is MuteActionProvider) {
                if (context is UserProfile2) {
                    host.mediaSession?.muteUser(context.userId)
                } else if (context is Channel2) {
                    host.mediaSession?.muteChannel(context.channelId)
                }
            }
        }
    }

    /**
     * Unmutes the user or channel the menu item was built for.
     */
    private class Unmute(
        host: MuteActionProvider,
        context: Any
    ) : ActionEntry(host, context, null) {

        /**
         * Mirrors Mute: the same type checks, and nothing happens if the controller has been
         * cleared.
         */
        override suspend fun execute(param: Int?, args: ActionEntry.ActionArguments?) {
            if (host is MuteActionProvider) {
                if (context is UserProfile2) {
                    host.mediaSession?.unmuteUser(context.userId)
                } else if (context is Channel2) {
                    host.mediaSession?.unmuteChannel(context.channelId)
                }
            }
        }
    }

    /**
     * This provider offers no typed views and no child events.
     */
    override fun <T> getTypedItems(item: T): List<FeatureView<T>>? = null

    override fun getChildren(): MutableCollection<Event>? = null
}
