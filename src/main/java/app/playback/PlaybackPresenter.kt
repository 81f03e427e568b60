package app.playback

import io.reactivex.disposables.Disposable

/**
 * Plays one stored message: a PlayHistoryThread feeds the source's frames to the consumer while
 * pollDisposable, when set by the view, polls the play position. stopPlayback ends the thread.
 */
class PlaybackPresenter(
    private val source: PlaybackSource,
    private val consumer: AudioFrameBuffer.FrameListener,
    private val listener: PlayHistoryListener,
) {
    private var thread: PlayHistoryThread? = null

    @JvmField
    var pollDisposable: Disposable? = null

    /** Starts playing from the source's play position; a running playback is stopped first. */
    fun startPlayback() {
        stopPlayback()
        thread = PlayHistoryThread(source, consumer, listener, source.msgId).also { it.start() }
    }

    fun stopPlayback() {
        thread?.running = false
        thread = null
    }
}
