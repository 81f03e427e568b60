/*
 * Builds a log line from a message list's size and a limit: 3 messages with limit 20 give
 * requestChannelMessages size=3 limit=20.
 */
package app.messages

import app.config.Message2

class RequestChannelMessagesLog constructor(val messages: List<Message2>,
                                            val limit: Int) : () -> Any {
    override fun invoke(): Any {
        val reply = StringBuilder("requestChannelMessages size=")
                .append(messages.size)
                .append(" limit=")
                .append(limit)
                .toString()
        return reply
    }

}
