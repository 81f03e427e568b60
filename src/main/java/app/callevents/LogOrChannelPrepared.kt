/*
 * Builds the OR channel-prepared log line, reporting whether the event's peer matches the outgoing
 * channel state's peer.
 */
package app.callevents

class LogOrChannelPrepared(
    private val event: CallEvent.CallStarted,
    private val channelState: VideoCallManager.OutgoingCallState
) : () -> String {
    override fun invoke(): String {
        // With no event peer, the channel peer is compared with itself, so the result prints true.
        val user1 = if (event.peer != null) event.peer else channelState.peerUser
        val user2 = channelState.peerUser
        val result = user1 == user2
        return "OR EventChannelPrepared $result"
    }
}
