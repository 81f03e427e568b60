package app.callevents

/**
 * IR EventAccept canceled by timeout callerId=
 */
internal class AcceptTimeoutMessage(private val request: VideoCallManager.IncomingCallState) : (() -> Any) {
    override fun invoke(): Any {
        // Built when invoked, so it reads the caller's userId at log time.
        return "IR EventAccept canceled by timeout callerId=" + request.user.userId
    }
}
