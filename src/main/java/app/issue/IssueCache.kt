package app.issue

import app.model2.Document
import io.reactivex.functions.Consumer

/**
 * Puts a loaded issue list into the issue manager's cache, keyed by issue id.
 */
class IssueCache(private val manager: EmcIssueManager) : Consumer<List<Document>> {
    override fun accept(documents: List<Document>) {
        documents.forEach { manager.orders[it.id] = it }
    }
}
