package app.async

import app.connect.MessageType
import app.issues.IssueAdapter
import app.issues.IssueEntry
import app.migration2.MigrationInteractor
import com.norvivex.flex.NorvivexProto
import io.reactivex.functions.Action
import java.util.concurrent.Callable

/**
 * Background work handed to Rx, selected by kind:
 * 1 (call) loads a new issue list into an IssueAdapter and rebuilds its filtered, sorted rows,
 * emitting true; the caller redraws on the main thread.
 * 2 (run) sends the migrated user state through the interactor's connection.
 */
class MessageWriteTask(
    private val owner: Any,
    private val argument: Any,
    private val kind: Int,
) : Callable<Boolean>, Action {

    override fun call(): Boolean {
        val adapter = owner as IssueAdapter
        @Suppress("UNCHECKED_CAST")
        val entries = argument as List<IssueEntry>
        synchronized(adapter.issues) {
            adapter.issues.clear()
            adapter.issues.addAll(entries)
        }
        synchronized(adapter.filteredIssues) {
            adapter.filteredIssues.clear()
            // Same rule as setSelectedIds: no selected ids shows every issue.
            if (adapter.selectedIds.isEmpty()) {
                adapter.filteredIssues.addAll(entries)
            } else {
                entries.filterTo(adapter.filteredIssues) { entry ->
                    adapter.selectedIds.contains(entry.issue?.let { it.size - 1 })
                }
            }
            adapter.sortFilteredIssues()
        }
        return true
    }

    override fun run() {
        val interactor = owner as MigrationInteractor
        val builder = argument as NorvivexProto.UserState.Builder
        interactor.settingsProvider.send(MessageType.UserState, builder)
    }
}
