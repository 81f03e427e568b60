package app.calls2

class ChannelEventHandler(
    private val owner: CallStateMachine,
) : (MicEvent) -> Unit {
    /**
     * Only logs the mic event; no call state changes here.
     */
    override fun invoke(event: MicEvent) {
        owner.log(IncomingMicLog(event))
    }
}
