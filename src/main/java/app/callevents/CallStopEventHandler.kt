/*
 * On CallTerminated, logs a message and sends the empty-payload call-stop notification to the
 * event's nullable peer, but only if a notification sender exists.
 */
package app.callevents

import download.EventBus

/**
 * Call terminated handler
 */
internal class CallStopEventHandler(private val controller: VideoCallManager) :
    (CallEvent.CallTerminated) -> Unit {

    override fun invoke(it: CallEvent.CallTerminated) {
        EventBus.log(InitErMessage)
        controller.getNotificationSender()?.sendDataNotification(it.peer, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
    }
}
