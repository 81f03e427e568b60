package app.videostreams.ui

/**
 * Debug line posted when the player view is shown for a stream session.
 */
class ShowVideoPlayerLog(private val sessionId: Int) : () -> Any {
    override fun invoke(): Any = "showVideoPlayer sessionId=$sessionId"
}
