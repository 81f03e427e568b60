/*
 * Keeps per-channel listening modes in a ListeningStore in step with server UserState messages and
 * local requests, and reports changes to a ListeningListener. Guest UserState updates are decoded
 * into (channel, mode) pairs, stored, then sent to onMutedChanged. Local start, stop and
 * muted-start calls send one pair to onIdleChanged and then store it. start subscribes to the
 * store's muted flow and registers a channel observer, and stop undoes both.
 */
package listening

import app.call.flow.DispatcherProcessor
import app.channel.ChannelListener
import app.config.Channel2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import app.mapping.ResultMapper
import app.errors.ErrorConsumers
import app.users2.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import download.EventBus
import io.reactivex.disposables.Disposable
import listening2.ListeningListener
import listening2.ListeningMode
import listening2.ListeningStore

class ChannelListeningManager(
    private val userManager: UserManager,
    private val repository: ListeningStore,
    internal val controller: ListeningListener
) : ChannelListening, ClientRegistry {
    /**
     * Reports UserState as the only handled message type; the set is rebuilt on each read.
     */
    override val clients: Set<MessageType>
        get() = setOf(MessageType.UserState)

    /**
     * Lazy so that start and stop register and unregister the very same listener instance.
     */
    private val listenerLazy: Lazy<ChannelListener> = lazy { ChannelEventListener() }
    /**
     * Stays null until start runs.
     */
    private var subscription: Disposable? = null

    override fun sendMessage(
        type: MessageType,
        message: MessageLite
    ) {
        if (message !is NorvivexProto.UserState) return

        // Unknown users and non-guest users are ignored, so only guest state is applied.
        val currentUser = userManager.getUserById(message.userId) ?: return
        if (!currentUser.guest) return

        val mutedChannels = message.muteChannelsList
        val listeningChannels = message.listeningChannelsList

        val channelsStates = mutedChannels
            .mapNotNull { mutedChannelId ->
                // non-positive entries encode the channel id as (-entry - 1)
                if (mutedChannelId <= 0L) {
                    // Example: entry -6 gives channel 5; positive entries fall through to null and
                    // are dropped.
                    val safeChannelId = (-mutedChannelId - 1L).toInt()
                    if (listeningChannels.contains(safeChannelId.toLong())) {
                        // channel muted but listening
                        return@mapNotNull Pair(safeChannelId, ListeningMode.LISTENING)
                    } else {
                        return@mapNotNull Pair(safeChannelId, ListeningMode.NONE)
                    }
                }

                return@mapNotNull null
            }

        // With no decoded entries nothing happens; otherwise every pair is stored before the
        // controller is told.
        if (channelsStates.isNotEmpty()) {
            EventBus.logInfo(UpdateListenedLog(channelsStates))
            channelsStates.forEach { (id, newState) ->
                repository.setListening(id, newState)
            }
            controller.onMutedChanged(channelsStates)
        }
    }

    override fun startListening(channelId: Int) {
        EventBus.logDebug(ListenStartLog(channelId))
        // The controller is notified before the store changes; stopListening and
        // startListeningMuted keep the same order.
        controller.onIdleChanged(listOf(Pair(channelId, ListeningMode.LISTENING)))
        repository.setListening(channelId, ListeningMode.LISTENING)
    }

    override fun stopListening(channelId: Int) {
        EventBus.logDebug(ListenStopLog(channelId))
        controller.onIdleChanged(listOf(Pair(channelId, ListeningMode.NONE)))
        repository.setListening(channelId, ListeningMode.NONE)
    }

    override fun startListeningMuted(channelId: Int) {
        EventBus.logDebug(ListenStartMutedLog(channelId))
        controller.onIdleChanged(listOf(Pair(channelId, ListeningMode.MUTED)))
        repository.setListening(channelId, ListeningMode.MUTED)
    }

    override fun start() {
        EventBus.logDebug(StartLog)
        // Store changes come back through this stream into DispatcherProcessor; the handle is kept
        // so stop can dispose it.
        subscription = repository.mutedFlow()
            .map(ResultMapper.filterListening)
            .subscribe(DispatcherProcessor(this, 13), ErrorConsumers.DEFAULT)

        AppComponentHolder.registerObserver(listenerLazy.value)
    }

    override fun stop() {
        EventBus.logDebug(StopLog)
        // The null check covers stop being called without a prior start.
        subscription?.dispose()
        AppComponentHolder.unregisterObserver(listenerLazy.value)

        // clear multi-listening when the feature is disabled
        val currentUser = userManager.getCurrentUser()
        // The cleanup below runs only when this boolean config flag is false.
        val enabled = currentUser.getBooleanConfig("a_mtlstn")
        if (!enabled) {
            EventBus.logDebug(ClearMultiListeningLog)
            // Each LISTENING entry becomes a NONE change sent only to the controller; the store is
            // not rewritten, and an empty list is still sent.
            val mutedStateChanges: List<Pair<Int, ListeningMode>> = repository.getListening()
                .filter { (_, state) -> state == ListeningMode.LISTENING }
                .map { (channelId, _) -> return@map Pair(channelId, ListeningMode.NONE) }
            controller.onIdleChanged(mutedStateChanges)
        }
    }

    inner class ChannelEventListener : ChannelListener {
        override fun onChannelAdded(channel: Channel2) {
            // do nothing
        }

        override fun onChannelUpdated(channel: Channel2) {
            // check if channel was listening, set state again to start listening
            val state = repository.getState(channel.channelId)
            if (state == ListeningMode.LISTENING) {
                EventBus.logInfo(
                    ListeningAddedLog(
                        channel.channelId
                    )
                )

                // This logs again, sends onIdleChanged and writes LISTENING to the store again,
                // and then onMutedChanged follows, so the controller gets both callbacks.
                startListening(channel.channelId)
                controller.onMutedChanged(
                    listOf(Pair(channel.channelId, ListeningMode.LISTENING))
                )
            } // else -> channel was not listening
        }

        override fun onChannelRemoved(channel: Channel2) {
            // Only the store is reset; the controller is not told of the removal.
            repository.setListening(channel.channelId, ListeningMode.NONE)
        }

        override fun onListUpdated() {
            // do nothing
        }

        override fun onPermissionUpdated() {
            // do nothing
        }
    }
}
