package app.call.flow

import io.reactivex.functions.Consumer
import listening.ChannelListeningManager
import listening2.ListeningMode

/**
 * Hands the listening channels kept in the store to the manager's controller when the manager
 * starts, the same way a local startListening does. kind names the subscription (13: start).
 */
class DispatcherProcessor(
    private val manager: ChannelListeningManager,
    private val kind: Int
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        manager.controller.onIdleChanged(value as List<Pair<Int, ListeningMode>>)
    }
}
