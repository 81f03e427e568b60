/*
 * Builds, on invoke, a log line giving the count of all-chats messages.
 */
package app.chat.requests

import app.config.Message2

class AllChatsMessagesLog(
    @JvmField val messages: List<Message2>,
) : () -> Any {

    override fun invoke(): Any {
        return "requestMessagesForAllChats size=${messages.size}"
    }
}
