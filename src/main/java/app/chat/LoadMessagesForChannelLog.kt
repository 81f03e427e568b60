/*
 * Lambda object that returns the fixed log text for channel message loading.
 */
package app.chat

object LoadMessagesForChannelLog : () -> String {
    override fun invoke() = "loadMessagesForChannel"
}
