/*
 * Forwards CallStateUpdate to listener.onAnswer with the peer and videoOn flag unchanged.
 */
package app.callevents

/**
 * State update handler
 */
internal class StateUpdateHandler(private val controller: VideoCallManager) :
    (CallEvent.CallStateUpdate) -> Unit {

    override fun invoke(it: CallEvent.CallStateUpdate) {
        controller.listener.onAnswer(it.peer, it.videoOn)
    }
}
