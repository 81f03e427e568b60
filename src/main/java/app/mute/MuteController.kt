/*
 * Starts and stops mute handling, and mutes, unmutes or queries single users and channels by
 * integer id.
 */
package app.mute

interface MuteController {
    fun start()
    fun stop()
    fun muteUser(userId: Int)
    fun unmuteUser(userId: Int)
    fun muteChannel(channelId: Int)
    fun unmuteChannel(channelId: Int)
    fun isUserMuted(userId: Int): Boolean
    fun isChannelMuted(channelId: Int): Boolean
}
