/*
 * Log message function that reads the account's TTS feature codes when invoked.
 */
package app.speech

data class LogStartTtsState(private val manager: TtsManager) : () -> String {
    override fun invoke() = "start update tts=${manager.settings.getTtsFeatures()}"
}
