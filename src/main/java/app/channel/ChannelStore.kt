package app.channel

import app.users2.UserManager

/**
 * Answers which channel a user is in, from the users the user manager knows: a user is in the
 * channel that is their current channel.
 */
class ChannelStore(private val userManager: UserManager) {

    /** False for a user the manager does not know or one without a current channel. */
    fun isInChannel(userId: Int, channelId: Int): Boolean =
        userManager.getUserById(userId)?.currentChannel?.channelId == channelId
}
