/*
 * Builds a log line: "removeItem" followed by the channel's name.
 */
package app.channel3

import app.config.Channel2

class RemoveItemLogMessage(private val channel: Channel2) : () -> String {
    override fun invoke(): String = "removeItem " + channel.name
}
