/*
 * Builds a log line with the listener's described users and previous channel id, both read only
 * when invoked.
 */
package app.call.control

class OutgoingCallSentStartMessage(
    private val listener: CallPresenter2
) : () -> String {
    override fun invoke() = "LISTENER onOutgoingCallSent start " +
        listener.describeUsers() +
        " prevChId=" + listener.prevChannelId
}
