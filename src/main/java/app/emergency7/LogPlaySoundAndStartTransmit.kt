/*
 * Fixed log text playSoundAndStartTransmitAudio; startPttCounter passes it to log.
 */
package app.emergency7

object LogPlaySoundAndStartTransmit : () -> Any {
    override fun invoke() = "playSoundAndStartTransmitAudio"
}
