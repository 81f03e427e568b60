package app.calls2

class ChannelAcceptHandler(
    private val eventData: CallStateMachine.OutgoingCallState,
    private val owner: CallStateMachine,
) : (UserPttEvent) -> Unit {
    override fun invoke(event: UserPttEvent) {
        // react only to the first receiver's channel
        if (event.user == eventData.receivers.first()) {
            owner.log(ChannelPreparedOrLogMessage(event))
            // Passes every receiver, not just the first, with userRequestedAccept true.
            owner.sipManager.dispatch(app.calls2.ActiveCallState(eventData.receivers, userRequestedAccept = true))
        }
    }
}
