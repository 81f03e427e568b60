package app.stream

/** Hears each mode/state change of the video service. */
interface VideoView {
    fun setMode(mode: VideoContract.VideoMode, state: VideoContract.VideoState)
}
