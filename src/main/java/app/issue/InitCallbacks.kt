package app.issue

import io.reactivex.functions.Consumer

/**
 * Runs once the lookup tables are loaded: the manager's gateway stream is set up, so the issue
 * requests that go through it can start.
 */
class InitCallbacks(private val manager: EmcIssueManager, private val kind: Int) : Consumer<Any> {
    override fun accept(loaded: Any) {
        manager.initGateway()
    }
}
