package app.issue

import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Logs a failure of the lookup-table load that follows the project download.
 */
class CreateIssueCallbacks(private val manager: EmcIssueManager, private val kind: Int) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger2.logError(manager.tag, "error load issue tables $e")
    }
}
