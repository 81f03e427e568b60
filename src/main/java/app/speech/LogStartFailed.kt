/*
 * Log message function that embeds a start-up error's string form.
 */
package app.speech

data class LogStartFailed(private val error: Throwable) : () -> String {
    override fun invoke() = "start tts failed: $error"
}
