package app.async

import app.issues.IssueAdapter
import app.issues.IssueEntry
import java.util.concurrent.Callable

/**
 * Background work on a list adapter's data; kind picks the job. The caller redraws the list on the
 * main thread afterwards.
 */
class MessageWriteTask(private val target: Any, private val items: List<Any?>, private val kind: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        when (kind) {
            1 -> {
                // The new issue list replaces the old one, and the filtered list is rebuilt from it
                // with the adapter's selected ids, as setSelectedIds does, but without a redraw.
                val adapter = target as IssueAdapter
                synchronized(adapter.issues) {
                    adapter.issues.clear()
                    items.forEach { adapter.issues.add(it as IssueEntry) }
                }
                adapter.filteredIssues.clear()
                if (adapter.selectedIds.isEmpty()) {
                    adapter.filteredIssues.addAll(adapter.issues)
                } else {
                    for (issueEntry in adapter.issues) {
                        if (adapter.selectedIds.contains(issueEntry.issue?.let { it.size - 1 })) {
                            adapter.filteredIssues.add(issueEntry)
                        }
                    }
                }
                adapter.sortFilteredIssues()
                return true
            }
        }
        return false
    }
}
