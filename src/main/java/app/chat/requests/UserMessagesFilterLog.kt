/*
 * Builds, on invoke, a log line with the filter flag and the sender id of the given Message2.
 */
package app.chat.requests

import app.config.Message2

class UserMessagesFilterLog(
    @JvmField val filter: Boolean,
    @JvmField val session: Message2,
) : () -> Any {

    override fun invoke(): Any {
        return "requestUserMessages" +
            " filter=$filter" +
            " s=${session.senderId}"
    }
}
