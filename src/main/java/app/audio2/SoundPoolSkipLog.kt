/*
 * Fixed log line for initSoundPool skipping its work.
 */
package app.audio2

object SoundPoolSkipLog : Function0<String> {
    override fun invoke(): String = "initSoundPool skip"
}
