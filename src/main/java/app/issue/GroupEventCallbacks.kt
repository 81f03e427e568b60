package app.issue

import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Logs a failed request for the issue statuses while the issue manager loads its lookup tables; the
 * request itself falls back to an empty response.
 */
class GroupEventCallbacks(private val manager: EmcIssueManager, private val kind: Int) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger2.logWarning(manager.tag, "get issue statuses failed (): $e")
    }
}
