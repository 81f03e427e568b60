/*
 * Fixed log message function reporting that TTS is enabled.
 */
package app.speech

object LogTtsEnabled : () -> String {
    override fun invoke() = "TTS engine: TTS enabled"
}
