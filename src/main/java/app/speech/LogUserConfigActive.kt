/*
 * Log message function that reads, at invocation time, whether the manager's current user has
 * text-to-speech turned on.
 */
package app.speech

import app.config.ConfigHelper

data class LogUserConfigActive(private val manager: TtsManager) : () -> String {
    override fun invoke() = "onUserConfigChanges user " +
            " active=${with(ConfigHelper) { manager.userConfig!!.getCurrentUser().isTextToSpeechEnabled() }}"
}
