/*
 * Builds the accept log line: the event user's id and whether that user is one of the call's
 * receivers.
 */
package app.calls2

internal class AcceptEventLogMessage(
    private val receiver: UserStateEvent2,
    private val eventData: PtvmCallManager.OutgoingCallState,
) : () -> String {
    override fun invoke(): String =
        "OR EventAccept receiver=${receiver.user?.userId} allowed=${receiver.user in eventData.receivers}"
}
