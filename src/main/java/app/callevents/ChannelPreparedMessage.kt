/*
 * Supplies a log line ending in whether the CallStarted peer equals request.user; a null peer
 * falls back to request.user, so the line prints true.
 */
package app.callevents

/**
 * IR EventChannelPrepared 
 */
internal class ChannelPreparedMessage(
    private val incomingEvent: CallEvent.CallStarted,
    private val request: VideoCallManager.IncomingCallState
) :
    (() -> Any) {
    override fun invoke(): Any {
        return "IR EventChannelPrepared " + ((incomingEvent.peer ?: request.user) == request.user)
    }
}
