/*
 * On any Dismiss event, whatever peer it names, resets the SIP session and then sends an empty
 * call-stop notification to the fixed peer.
 */
package app.callevents

import app.config.UserProfile2

/**
 * Dismiss handler
 */
internal class DismissedHandler(private val controller: VideoCallManager, private val peer: UserProfile2) :
    (CallEvent.Dismiss) -> Unit {

    override fun invoke(it: CallEvent.Dismiss) {
        controller.sipManager.resetSession()

        controller.getNotificationSender()?.sendDataNotification(peer, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
    }
}
