/*
 * Handles a stop event for an outgoing call and tears the call down when the event concerns it.
 */
package app.calls2

internal class StopEventHandler(
    private val owner: PtvmCallManager,
    private val eventData: PtvmCallManager.OutgoingCallState,
) : (UserStateEvent) -> Unit {
    override fun invoke(event: UserStateEvent) {
        owner.log(ReceiverStopLog(event, eventData))
        // A null user only stops the SIP manager; users who are not receivers are only logged.
        if (event.user == null || event.user in eventData.receivers) {
            if (event.user != null) owner.sipListener.rejectIncomingCall(event.user)
            owner.sipManager.stop()
            if (event.user != null) owner.handler.cancelFdxCallUser(event.user)
        }
    }
}
