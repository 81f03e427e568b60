/*
 * Fixed log line for initSoundPool changing to STREAM_VOICE_CALL.
 */
package app.audio2

object VoiceCallStreamLog : Function0<String> {
    override fun invoke(): String = "initSoundPool change to STREAM_VOICE_CALL"
}
