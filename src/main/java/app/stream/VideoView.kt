package app.stream

import listeners.BaseListener

/** Hears each mode/state change of the video service. */
interface VideoView : BaseListener {
    fun setMode(mode: VideoContract.VideoMode, state: VideoContract.VideoState)
}
