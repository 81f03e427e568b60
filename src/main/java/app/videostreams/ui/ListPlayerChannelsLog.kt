package app.videostreams.ui

/**
 * Debug line posted when the player screen receives the stream channels it may watch.
 */
class ListPlayerChannelsLog(private val channels: List<*>) : () -> Any {
    override fun invoke(): Any = "player listChannels $channels"
}
