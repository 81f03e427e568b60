package app.calls2

class AcceptEventHandler(
    private val owner: CallStateMachine,
    private val eventData: CallStateMachine.OutgoingCallState,
) : (UserStateEvent2) -> Unit {
    override fun invoke(event: UserStateEvent2) {
        owner.log(AcceptEventLogMessage(event, eventData))
        // Receivers must be non-empty, since first() throws otherwise; accepts from later
        // receivers are ignored.
        if (event.user == eventData.receivers.first()) {
            // the first receiver accepted: start the outgoing call
            owner.sipListener.initiateOutgoingCall(eventData.receivers, isAccepted = true)
        }
    }
}
