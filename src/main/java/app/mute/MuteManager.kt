/*
 * Keeps user and channel mute modes in a ListeningStore and reports each change to a
 * ListeningListener. Users are stored through setMuted and getStateOf and reported with
 * onListeningChanged. Channels are stored through setListening and getState and reported with
 * onMutedChanged. start replays stored mutes and registers user and channel listeners on
 * AppComponentHolder, and stop undoes both. As a ClientRegistry for UserState messages,
 * sendMessage applies the mute lists that arrive for guest users.
 */
package app.mute

import app.config.Channel2
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import listening2.ListeningListener
import listening2.ListeningMode
import listening2.ListeningStore
import app.users2.UserListListener
import app.users2.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import download.EventBus
import io.reactivex.internal.observers.ConsumerSingleObserver

class MuteManager(
    val userManager: UserManager,
    val repository: ListeningStore,
    val controller: ListeningListener,
) : MuteController, ClientRegistry {

    /**
     * The screen that lists users by their mute state; set by the screen while it is shown.
     */
    lateinit var view: View

    interface View {
        fun showUsers(users: List<UserProfile2?>)
    }

    /**
     * Set by start and disposed by stop; it stays null until start runs.
     */
    private var usersSubscription: ConsumerSingleObserver<*>? = null
    /**
     * Lazy, so that start and stop register and unregister the same listener instance.
     */
    private val userListener = lazy { UserListener() }
    private var channelsSubscription: ConsumerSingleObserver<*>? = null
    private val channelListener = lazy { ChannelListener() }

    private inner class UserListener : UserListListener {

        override fun onUserAdd(user: UserProfile2) {
            // Only a user that the store already holds as MUTED is muted again; any other added
            // user changes nothing.
            if (repository.getStateOf(user.userId) == ListeningMode.MUTED) {
                EventBus.logInfo { "onMutedUserAdded: userId=${user.userId}" }
                muteUser(user.userId)
                controller.onListeningChanged(listOf(Pair(user.userId, ListeningMode.MUTED)))
            }
        }

        override fun onUserRemove(user: UserProfile2) {
        }

        override fun onCurrentUserUpdate() {
        }

        override fun onUserUpdate(user: UserProfile2) {
        }

        override fun onListUpdated() {
        }
    }

    private inner class ChannelListener : app.channel.ChannelListener {

        override fun onChannelUpdated(channel: Channel2) {
            // Any update to a channel stored as MUTED applies the mute again through muteChannel
            // and the controller.
            if (repository.getState(channel.channelId) == ListeningMode.MUTED) {
                EventBus.logInfo { "onMutedChannelAdded: channelId=${channel.channelId}" }
                muteChannel(channel.channelId)
                controller.onMutedChanged(listOf(Pair(channel.channelId, ListeningMode.MUTED)))
            }
        }

        override fun onChannelAdded(channel: Channel2) {
        }

        override fun onChannelRemoved(channel: Channel2) {
            // Resets the stored mode to NONE without telling the controller, so a later update of
            // the same channel does not mute it again.
            repository.setListening(channel.channelId, ListeningMode.NONE)
        }

        override fun onPermissionUpdated() {
        }

        override fun onListUpdated() {
        }
    }

    override fun sendMessage(type: MessageType, message: MessageLite) {
        // Only UserState messages about a known guest user change anything; other messages and
        // non-guest or unknown users are ignored.
        when (message) {
            is NorvivexProto.UserState -> {
                val user = userManager.getUserById(message.userId)
                if (user != null && user.guest) {
                    // Non-positive ids stand for an unmuted entry, encoded as -(id + 1)
                    val usersListening = message.muteUsersList.map { n ->
                        if (n <= 0L) {
                            // For example, n = -4 gives user 3 with NONE, and n = 0 gives id -1.
                            Pair((-n - 1L).toInt(), ListeningMode.NONE)
                        } else {
                            Pair(n.toInt(), ListeningMode.MUTED)
                        }
                    }
                    val channelsListening = message.muteChannelsList.mapNotNull { channel ->
                        if (channel <= 0L) {
                            val n = (-channel - 1L).toInt()
                            // An unmute entry is dropped while the channel appears in
                            // listeningChannelsList; for example, entry -6 is dropped when 5 is
                            // listed.
                            if (n.toLong() !in message.listeningChannelsList) {
                                Pair(n, ListeningMode.NONE)
                            } else {
                                null
                            }
                        } else {
                            Pair(channel.toInt(), ListeningMode.MUTED)
                        }
                    }
                    // The store is written before the controller is told, and each list is sent
                    // only when it is not empty.
                    if (usersListening.isNotEmpty() || channelsListening.isNotEmpty()) {
                        EventBus.logInfo { "updateMuting: usersListening=$usersListening, channelsListening=$channelsListening" }
                        if (usersListening.isNotEmpty()) {
                            usersListening.forEach {
                                repository.setMuted(it.first, it.second)
                            }
                            controller.onListeningChanged(usersListening)
                        }
                        if (channelsListening.isNotEmpty()) {
                            channelsListening.forEach {
                                repository.setListening(it.first, it.second)
                            }
                            controller.onMutedChanged(channelsListening)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override val clients: Set<MessageType> get() {
        // Subscribes this manager to UserState messages only.
        return ConfigHelper.singletonSet(MessageType.UserState)
    }

    override fun start() {
        EventBus.logDebug { "start" }
        // The flows are observed as Singles, so the stored MUTED entries are sent to the
        // controller once; errors go to an empty handler and are dropped.
        usersSubscription = repository.listeningFlow()
            .map { list -> list.filter { it.second == ListeningMode.MUTED } }
            .subscribeWith(ConsumerSingleObserver({ controller.onListeningChanged(it) }, { }))
        channelsSubscription = repository.mutedFlow()
            .map { list -> list.filter { it.second == ListeningMode.MUTED } }
            .subscribeWith(ConsumerSingleObserver({ controller.onMutedChanged(it) }, { }))
        AppComponentHolder.registerObserver(userListener.value)
        AppComponentHolder.registerObserver(channelListener.value)
    }

    override fun stop() {
        EventBus.logDebug { "stop" }
        usersSubscription?.dispose()
        channelsSubscription?.dispose()
        AppComponentHolder.unregisterObserver(channelListener.value)
        AppComponentHolder.unregisterObserver(userListener.value)
        // When the current user may not mute, every MUTED user and channel in the store is
        // reported to the controller as NONE, while the store keeps its MUTED entries.
        if (!with(ConfigHelper) { userManager.getCurrentUser().isMuteAllowed() }) {
            EventBus.logDebug { "clearMuteWhenFeatureDisabled" }
            val usersMuted = repository.getMuted()
                .filter { it.second == ListeningMode.MUTED }
                .map { Pair(it.first, ListeningMode.NONE) }
            val channelsMuted = repository.getListening()
                .filter { it.second == ListeningMode.MUTED }
                .map { Pair(it.first, ListeningMode.NONE) }
            with(controller) {
                onListeningChanged(usersMuted)
                onMutedChanged(channelsMuted)
            }
        }
    }

    /**
     * This method and the other three mute setters tell the controller first and write the store
     * second, which is the reverse of the order sendMessage uses.
     */
    override fun muteUser(userId: Int) {
        EventBus.logDebug { "muteUser: userId=$userId" }
        val mode = ListeningMode.MUTED
        controller.onListeningChanged(listOf(Pair(userId, mode)))
        repository.setMuted(userId, mode)
    }

    override fun unmuteChannel(channelId: Int) {
        EventBus.logDebug { "unMuteChannel: channelId=$channelId" }
        val mode = ListeningMode.NONE
        controller.onMutedChanged(listOf(Pair(channelId, mode)))
        repository.setListening(channelId, mode)
    }

    override fun muteChannel(channelId: Int) {
        EventBus.logDebug { "muteChannel: channelId=$channelId" }
        val mode = ListeningMode.MUTED
        controller.onMutedChanged(listOf(Pair(channelId, mode)))
        repository.setListening(channelId, mode)
    }

    override fun unmuteUser(userId: Int) {
        EventBus.logDebug { "unMuteUser: userId=$userId" }
        val mode = ListeningMode.NONE
        controller.onListeningChanged(listOf(Pair(userId, mode)))
        repository.setMuted(userId, mode)
    }

    override fun isUserMuted(userId: Int): Boolean {
        // Both queries read only the store.
        return repository.getStateOf(userId) == ListeningMode.MUTED
    }

    override fun isChannelMuted(channelId: Int): Boolean {
        return repository.getState(channelId) == ListeningMode.MUTED
    }
}
