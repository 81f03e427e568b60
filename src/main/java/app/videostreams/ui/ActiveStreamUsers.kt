package app.videostreams.ui

import app.channel.debug.VideoStreamsController
import app.config.UserProfile2

/**
 * The users invited to the video stream call of the current channel, other than the current
 * user, each paired with whether that user is now in the stream's channel. Invited ids without a
 * known profile are left out; a channel without a dynamic call gives an empty list.
 */
internal fun activeStreamUsers(manager: VideoStreamsController): List<Pair<UserProfile2, Boolean>> {
    val channel = manager.channels.getCurrentChannel() ?: return emptyList()
    val ownId = manager.users.getCurrentUser().userId
    val invited = channel.dynamicCall?.userIdsToAdd ?: emptyList()
    return invited.filter { it != ownId }
        .mapNotNull { manager.users.getUserById(it) }
        .map { user -> Pair(user, user.online && user.currentChannel?.channelId == channel.channelId) }
}
