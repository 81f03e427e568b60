/*
 * Supplies the log message written before session flags and playback state are set.
 */
package app.audio

internal object FlagsStateLog : () -> Any {
    override fun invoke(): Any = "registerMediaButtonReceiver set flags and state"
}
