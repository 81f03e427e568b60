/*
 * Builds a log line: "updateItem", the channel name, then "canEnter=" followed by the result of
 * the channel's isBlockedFor for the given user.
 */
package app.channel3

import app.config.Channel2
import app.config.UserProfile2

class UpdateItemLogMessage(private val channel: Channel2, private val user: UserProfile2)
    : () -> String {

    override fun invoke(): String = StringBuilder()
        .append("updateItem ")
        .append(channel.name)
        .append(" canEnter=")
        .append(channel.isBlockedFor(user))
        .toString()
}
