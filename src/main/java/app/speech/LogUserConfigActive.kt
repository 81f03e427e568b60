package app.speech

/**
 * Throws if userConfig is null; invoke only while it is set.
 */
data class LogUserConfigActive(private val manager: TtsManager) : () -> String {
    override fun invoke() = "onUserConfigChanges user " +
            " active=${manager.userConfig!!.getCurrentUser().isTextToSpeechEnabled}"
}
