/*
 * Log message function that embeds the string form of an update.
 */
package app.speech

data class LogStartUpdate(private val update: String) : () -> String {
    override fun invoke() = "start tts update=$update"
}
