/*
 * Builds, on invoke, a failure log line carrying the filter flag.
 */
package app.chat.requests

class ChannelMessagesFailLog(
    @JvmField val filter: Boolean,
) : () -> Any {

    override fun invoke(): Any {
        return "requestChannelMessages failed filter=$filter"
    }
}
