package app.callevents

import app.config.UserProfile2

/**
 * One callback per call event; onCancel alone carries no user.
 */
interface OrEventSink {
    fun onAccept(user: UserProfile2, flag: Boolean)
    fun onStop(user: UserProfile2)
    fun onCancel()
    fun onRing(user: UserProfile2)
    fun onAnswer(user: UserProfile2, flag: Boolean)
    fun onChannelPrepared(channelId: String, code: Int)
    fun onUserState(user: UserProfile2, state: Int)
}
