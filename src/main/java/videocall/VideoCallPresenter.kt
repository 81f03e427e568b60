package videocall

/**
 * Presenter of a video call screen: session is the running call session, null once dropped, and
 * callManager is created on first use.
 */
class VideoCallPresenter(val callManager: Lazy<CallManager>) {
    var session: Any? = null

    interface CallManager {
        fun release()
    }
}
