/*
 * Supplies the multi-listen menu item for a channel and sends its taps to a channel listener taken
 * from Koin. initialize starts the listener and stores it, and dispose2 stops it and drops it.
 * While no listener is held, toggleMultilisten does nothing and getItemsFor returns null. For a
 * Channel2 subject, a ready channel gets a stop item. Any other channel gets a start item, with a
 * separate icon for restored channels.
 */
package app.device2

import android.content.Context
import app.channel.ChannelManager
import app.config.Channel2
import app.connect.ClientRegistry
import download.EventBus
import app.feature3.ActionItem
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.feature3.TypedActionItem
import app.koin.KoinHolder.GlobalKoinAccess
import app.koin.KoinHolder
import listening.ChannelListening
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import org.koin.core.Koin

class MultiListenFeature : ItemSource, KoinHolder {


    @JvmField val userManager = EventBus.lazyWith<UserManager>()

    /**
     * Resolved on first use, which happens only when a toggle reaches a known listener.
     */
    private val callManagerLazy = EventBus.lazyWith<ChannelManager>()

    /**
     * Non-null only between initialize and dispose2, and null means the feature is inactive.
     */
    private var controller: ChannelListening? = null

    override fun initialize(context: Context) {
        val listening = getKoin().get<ChannelListening>()
        listening.start()
        controller = listening
    }

    /**
     * Stops the listener before dropping the reference, so a later initialize starts a fresh one.
     */
    override fun dispose2() {
        controller?.stop()
        controller=null
    }

    fun toggleMultilisten(channelId: Int, isChecked: Boolean) {
        if (controller == null) {
            return;
        }

        // Unknown channel ids are ignored.
        val call = callManagerLazy.value.getChannelById(channelId) ?: return

        if (isChecked) {
            controller?.startListening(channelId)
        } else {

            // Switching off a restored channel keeps it listening muted instead of stopping it.
            if (call.restored) {
                 controller?.startListeningMuted(channelId)
            } else {
                controller?.stopListening(channelId)
            }
        }
    }


    /**
     * Non-Channel2 subjects, and any subject while the listener is absent, get null rather than an
     * empty list.
     */
    override fun getItemsFor(subject: Any?): List<ActionItem>? {

        if (subject is Channel2) {
            val channelId = subject.channelId

            if (controller != null) {
                // The ready branch only switches listening off, and the other two branches both
                // switch it on and differ only in their icon.
                if (subject.isReady()) {

                    return listOf(MenuItemFactory.createItemWithListener(
                            R.string.feature_multilisten_toggle,
                            R.drawable.selector_action_multilisten_stop,
                            700,
                            false,
                            this::class.java,
                            { toggleMultilisten(channelId, false) }
                    ))
                } else if (subject.restored) {
                    return listOf(MenuItemFactory.createItemWithListener(
                        R.string.feature_multilisten_toggle,
                        R.drawable.selector_action_multilisten_start_muted,
                        700,
                        false,
                        this::class.java,
                        { toggleMultilisten(channelId, true) }
                    ))
                } else {
                    return listOf(MenuItemFactory.createItemWithListener(
                        R.string.feature_multilisten_toggle,
                        R.drawable.selector_action_multilisten_current_start,
                        700,
                        false,
                        this::class.java,
                        { toggleMultilisten(channelId, true) }
                    ))
                }
            }
        }

        return null;
    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    override fun getDefaultItem(): ActionItem?=null

    /**
     * Returns the listener only when it also implements ClientRegistry, otherwise null.
     */
    override fun getState2(): ClientRegistry? = controller as? ClientRegistry

    override fun <T> getTypedItems(subject: T): List<TypedActionItem<T>>? = null

    override fun getKoin(): Koin =
        GlobalKoinAccess.requireKoin()

    override fun getChildren(): Collection<Event>? = null
}
