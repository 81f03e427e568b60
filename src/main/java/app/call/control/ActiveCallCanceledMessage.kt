/*
 * Builds a log line showing the listener's previous channel id, which is read only when invoked.
 */
package app.call.control

class ActiveCallCanceledMessage(
    private val listener: CallPresenter2
) : () -> String {
    override fun invoke() = "LISTENER onActiveCallCanceled prevChId=" +
        listener.prevChannelId
}
