/*
 * Builds, on invoke, a log line with the message list's size and the user id.
 */
package app.chat.requests

import app.config.Message2

class UserMessagesLog(
    @JvmField val messages: List<Message2>,
    @JvmField val userId: Int,
) : () -> Any {

    override fun invoke(): Any {
        return "requestUserMessages" +
            " size=${messages.size}" +
            " uid=$userId"
    }
}
