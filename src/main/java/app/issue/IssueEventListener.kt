package app.issue

import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Takes the ids of issues the server reports as created (kind 0) or updated (kind 1) and has the
 * issue manager fetch them again, so its cache and the view follow.
 */
class IssueEventListener(private val manager: EmcIssueManager, private val kind: Int) : Consumer<List<Int>> {
    override fun accept(ids: List<Int>) {
        Logger2.log(manager.tag, if (kind == 0) "createIssueListener" else "updateIssueListener")
        manager.syncOrders(ids, false)
    }
}
