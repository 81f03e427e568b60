/*
 * Lazily builds a log line for a failed channel observable, including its error message.
 */
package app.calls2

class ChannelFailedLogMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String = "HANDLER channelObservable failed: ${error.message}"
}
