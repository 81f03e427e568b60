/*
 * Forwards issue-list events to the owning TaskListFragment: a refresh start reloads orders only
 * when there is a current task with a positive id, a finished refresh or an empty list clears the
 * selection, and selecting an entry scrolls to its issue.
 */
package app.taskdetail

import app.issues.IssueEntry
import app.issues.IssueListListener

internal class TaskListListener(private val owner: TaskListFragment) : IssueListListener{
    override fun onRefreshStarted() {
        val fegments = owner.viewModel?.eventSource?.currentTask?.id;
        val groupId = fegments ?: 0;
        if (groupId > 0) {
            owner.reloadOrders();
        }
    }

    override fun onRefreshFinished() {
        owner.clearSelection();
    }

    override fun onIssueSelected(issueEntry: IssueEntry) {
        val issue = issueEntry.issue;
        if (issue != null) {
            owner.scrollToOrder(issue.id);
        }
    }

    override fun onEmpty() {
        // With no issues left nothing can stay selected.
        owner.clearSelection()
    }
}
