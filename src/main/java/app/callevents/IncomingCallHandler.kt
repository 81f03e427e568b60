/*
 * Decides what happens to an incoming video call. If lazyHolder reports an active GSM call,
 * SendCallRecordHandler goes to stateRelay, the peer gets a CALL_MISSED notification and the view
 * is asked for its already-on-call notice. Otherwise the SIP manager moves to a PendingCallState
 * that carries the event's callback, and the peer gets an INCOMING_CALL notification.
 */
package app.callevents

import app.connect.AppComponentHolder
import app.notify2.NotificationSender
import download.EventBus

/**
 * Incoming call handler
 */
internal class IncomingCallHandler(private val controller: VideoCallManager) :
    (CallEvent.IncomingCall) -> Unit {

    override fun invoke(it: CallEvent.IncomingCall) {
        EventBus.log(InitEocMessage)
        if (controller.lazyHolder.value.isGsmCallActive()) {
            // A GSM call is active: record the video call as missed instead of ringing.
            controller.stateRelay.ifAvailable(SendCallRecordHandler(it.peer))

            // This sender is looked up through AppComponentHolder.instance, and the !! throws if
            // that is unset; the other branch uses getNotificationSender and skips the send on
            // null.
            AppComponentHolder.instance!!.getComponent(NotificationSender::class.java)
                ?.sendDataNotification(
                    it.peer,
                    "VIDEO_NORVIVEX_CALL_MISSED",
                    ByteArray(0)
                )
            controller.lazyState.value.ifAvailable(
                CallCleanupHandler(controller)
            )
        } else {
            controller.sipManager.state = controller.PendingCallState(it.peer, it.callback)
            controller.getNotificationSender()?.sendDataNotification(
                it.peer,
                "VIDEO_NORVIVEX_INCOMING_CALL",
                ByteArray(0)
            )
        }
    }
}
