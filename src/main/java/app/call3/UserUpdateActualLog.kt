/*
 * Lazily builds a debug line for a user update in a channel, printing the user's accountType under
 * the label session.
 */
package app.call3

import app.config.Channel2
import app.config.UserProfile2

class UserUpdateActualLog(val channel: Channel2, val user: UserProfile2) : () -> String {
    override fun invoke() = "updateUser actual  " +
                            " channelId=${channel.channelId}" +
                            " userId=${user.userId}" +
                            " session=${user.accountType}"
}
