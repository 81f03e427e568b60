/*
 * On OutgoingRinging, logs a message and sends the peer an outgoing-ringing notification. It then
 * switches the SIP manager to an IncomingCallState for that same peer.
 */
package app.callevents

import download.EventBus

/**
 * Outgoing ringing handler
 */
internal class OutgoingRingingHandler(private val controller: VideoCallManager) :
    (CallEvent.OutgoingRinging) -> Unit {

    override fun invoke(it: CallEvent.OutgoingRinging) {
        EventBus.log(InitEicMessage)
        controller.getNotificationSender()?.sendDataNotification(
            it.peer,
            "VIDEO_NORVIVEX__OUTGOING_RINGING",
            ByteArray(0)
        )

        controller.sipManager.state = controller.IncomingCallState(it.peer)
    }
}
