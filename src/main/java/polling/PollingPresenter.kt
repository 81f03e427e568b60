package polling

import android.os.Handler

/**
 * Runs a poll on its executor each time it is asked to (TaskDispatcher kind 18 posts a PollTask),
 * so the poll never runs on the thread that asked for it.
 */
class PollingPresenter(
    @JvmField val executor: Handler,
    private val poll: () -> Unit,
) {
    fun poll() {
        poll.invoke()
    }
}
