package app.issue

import app.model2.Document
import io.reactivex.functions.Function
import java.util.Collections

/**
 * Sorts a child list as the root list is sorted: by status, newest first within a status.
 */
class IssueListSorter(private val manager: EmcIssueManager) : Function<List<Document>, List<Document>> {
    override fun apply(documents: List<Document>): List<Document> {
        val list = ArrayList(documents)
        Collections.sort(list, manager.gatewayHelper)
        Collections.sort(list, manager.dataSource)
        return list
    }
}
