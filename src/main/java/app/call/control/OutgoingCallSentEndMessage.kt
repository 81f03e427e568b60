/*
 * Builds a log line with the listener's described users, formatted only when invoked.
 */
package app.call.control

class OutgoingCallSentEndMessage(
    private val listener: CallPresenter2
) : () -> String {
    override fun invoke() = "LISTENER onOutgoingCallSent end " +
        listener.describeUsers()
}
