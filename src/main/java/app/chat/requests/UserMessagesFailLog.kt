/*
 * Builds, on invoke, a failure log line for user messages with the filter flag.
 */
package app.chat.requests

class UserMessagesFailLog(
    @JvmField val filter: Boolean,
) : () -> Any {

    override fun invoke(): Any {
        return "requestUserMessages failed filter=$filter"
    }
}
