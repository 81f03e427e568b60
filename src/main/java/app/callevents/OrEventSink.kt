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

    /**
     * The call manager's names for the same callbacks: an incoming call opens the dialog in its
     * incoming state (onStop), an outgoing one in its ringing state (onRing), and a stop with a
     * code reports the outcome (onUserState).
     */
    fun onIncomingCall(user: UserProfile2) = onStop(user)

    fun onOutgoingCall(user: UserProfile2) = onRing(user)

    fun onStop(user: UserProfile2, code: Int) = onUserState(user, code)
}
