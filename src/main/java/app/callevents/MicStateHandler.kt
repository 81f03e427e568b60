/*
 * Relays local microphone toggles to the fixed peer: micOn true sends MIC_ON and false sends
 * MIC_OFF, each with an empty payload, when a sender exists.
 */
package app.callevents

import app.config.UserProfile2

/**
 * Mic toggle handler
 */
internal class MicStateHandler(private val controller: VideoCallManager, private val peer: UserProfile2) :
    (CallEvent.MicToggle) -> Unit {

    override fun invoke(it: CallEvent.MicToggle) {
        val micMsg = if (it.micOn) {
            "VIDEO_NORVIVEX_CALL_MIC_ON"
        } else {
            "VIDEO_NORVIVEX_CALL_MIC_OFF"
        }
        controller.getNotificationSender()?.sendDataNotification(peer, micMsg, ByteArray(0))
    }
}
