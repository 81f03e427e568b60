/*
 * Builds a log line holding only the size of a message list.
 */
package app.messages

import app.config.Message2

class RequestUserMessagesLog constructor(val messages: List<Message2>) : () -> Any {
    override fun invoke(): Any {
        val reply = "requestUserMessages size=${messages.size}"
        return reply
    }

}
