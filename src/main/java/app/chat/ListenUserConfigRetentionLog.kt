/*
 * Builds a user-config retention log line with the current message count.
 */
package app.chat

class ListenUserConfigRetentionLog(private val messages: List<ChatMessage>) : () -> String {
    override fun invoke() = "listenUserConfigUpdate retention size=${messages.size}"
}
