package app.calls2

internal class ChannelAcceptHandler(
    private val eventData: PtvmCallManager.OutgoingCallState,
    private val owner: PtvmCallManager,
) : (UserPttEvent) -> Unit {
    override fun invoke(event: UserPttEvent) {
        // react only to the first receiver's channel
        if (event.user == eventData.receivers.first()) {
            owner.log(ChannelPreparedOrLogMessage(event))
            // Passes every receiver, not just the first, with isOutgoing true.
            owner.sipManager.setState(owner.ActiveCallState(eventData.receivers, isOutgoing = true))
        }
    }
}
