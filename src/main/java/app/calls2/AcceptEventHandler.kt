/*
 * Handles an accept event for an outgoing call by logging each event, then checking who accepted.
 */
package app.calls2

internal class AcceptEventHandler(
    private val owner: PtvmCallManager,
    private val eventData: PtvmCallManager.OutgoingCallState,
) : (UserStateEvent2) -> Unit {
    override fun invoke(event: UserStateEvent2) {
        owner.log(AcceptEventLogMessage(event, eventData))
        // Acceptances from receivers other than the first are only logged; first() throws if the
        // receiver list is empty.
        if (event.user == eventData.receivers.first()) {
            // the first receiver accepted: start the outgoing call
            owner.sipListener.initiateOutgoingCall(eventData.receivers, fromProfile = true)
        }
    }
}
