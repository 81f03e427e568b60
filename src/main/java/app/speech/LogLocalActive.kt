/*
 * Log message function reporting the manager's ready flag when it is invoked.
 */
package app.speech

data class LogLocalActive(private val manager: TtsManager) : () -> String {
    override fun invoke() = "onUserConfigChanges local active=${manager.ready}"
}
