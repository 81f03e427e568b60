/*
 * Supplies a fixed log line for the handler's channel observable.
 */
package app.calls2

object ChannelObservableLogMessage : () -> String {
    override fun invoke(): String = "HANDLER channelObservable"
}
