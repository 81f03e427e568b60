package app.callevents

import app.config.UserProfile2
import download.EventBus

/**
 * Call stop handler
 */
internal class CallStopHandler(private val controller: VideoCallManager, private val peer: UserProfile2) :
    (CallEvent.CallStop) -> Unit {

    override fun invoke(it: CallEvent.CallStop) {
        EventBus.log(SsEventStopMessage)
        // Only a stop with no peer, or one naming the current or called user, ends the call; all
        // others are ignored.
        if (it.peer == null || it.peer == controller.currentUser || it.peer == controller.calledUser) {
            controller.sipManager.resetSession()
            controller.getNotificationSender()?.sendDataNotification(peer, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
        }
    }
}
