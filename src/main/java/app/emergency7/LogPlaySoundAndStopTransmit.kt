/*
 * Fixed log text playSoundAndStopTransmitAudio; stopPttCounter passes it to log.
 */
package app.emergency7

object LogPlaySoundAndStopTransmit : () -> Any {
    override fun invoke() = "playSoundAndStopTransmitAudio"
}
