package app.callbacks7

/**
 * Log text posted when the history playback volume is changed.
 */
object VolumeChangeAction : () -> String {
    override fun invoke(): String = "setVolume"
}
