/*
 * On Hangup, logs a message and passes the account types of both sides to
 * listener.onChannelPrepared.
 */
package app.callevents

import app.config.UserProfile2
import download.EventBus

/**
 * Hang-up handler
 */
internal class HangupHandler(
    private val controller: VideoCallManager,
    private val peer: UserProfile2
) :
    (CallEvent.Hangup) -> Unit {


    override fun invoke(it: CallEvent.Hangup) {
        EventBus.log(EventRestoreCallMessage)
        // With no current user, ?. yields null and toString turns it into the text "null".
        controller.listener.onChannelPrepared(
            controller.getCurrentUser()?.accountType.toString(),
            peer.accountType
        )
    }
}
