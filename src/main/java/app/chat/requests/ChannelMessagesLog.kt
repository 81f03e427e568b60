/*
 * Builds, on invoke, a log line holding the message list's size and the chat id.
 */
package app.chat.requests

import app.config.Message2

class ChannelMessagesLog(
    @JvmField val messages: List<Message2>,
    @JvmField val chatId: Int,
) : () -> Any {

    override fun invoke(): Any {
        return "requestChanelMessages" +
            " size=${messages.size}" +
            " cid=$chatId"
    }
}
