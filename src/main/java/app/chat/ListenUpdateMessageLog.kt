/*
 * Builds a log line with the message at index and its update; index must be within messages when
 * invoked.
 */
package app.chat

class ListenUpdateMessageLog(
        private val messages: List<ChatMessage>,
        private val index: Int,
        private val updated: ChatMessage) : () -> String {
    override fun invoke() = "listenUpdateMessage \nold=${messages[index]} \nnew=$updated"
}
