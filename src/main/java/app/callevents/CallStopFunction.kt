/*
 * Resets the SIP session, then sends an empty call-stop notification to the fixed peer when a
 * notification sender exists.
 */
package app.callevents

import app.config.UserProfile2

/**
 * Call stop function
 */
internal class CallStopFunction(private val controller: VideoCallManager, private val peer: UserProfile2) :
    () -> Unit {

    override fun invoke() {
        controller.sipManager.resetSession()

        controller.getNotificationSender()?.sendDataNotification(peer, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
    }
}
