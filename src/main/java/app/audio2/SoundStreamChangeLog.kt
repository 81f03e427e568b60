/*
 * Supplies the stream-change log line, naming the stream through owner.streamNames[soundId].
 */
package app.audio2

class SoundStreamChangeLog(
    val owner: AudioController,
    val soundId: Int
) : Function0<String> {
    override fun invoke(): String =
        "initSoundPool change to " + owner.streamNames[soundId]
}
