package polling

/**
 * One poll of a PollingPresenter, posted to its executor.
 */
class PollTask(private val presenter: PollingPresenter) : Runnable {
    override fun run() {
        presenter.poll()
    }
}
