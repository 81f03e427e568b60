/*
 * Selects the filtered issue at a stored position when run: its details marker, if any, is shown,
 * it becomes the adapter's selectedIssue, the list is refreshed and the callback receives it. The
 * position is read against filteredIssues at run time, not at construction.
 */
package app.issues;

import app.taskdetail.TaskDetailsView;
import uu.Intrinsics;

public final class SelectIssueTask implements Runnable {
    public final IssueAdapter owner;
    public final int position;

    public SelectIssueTask(IssueAdapter issueAdapter, int position) {
        this.owner = issueAdapter;
        this.position = position;
    }

    @Override
    public final void run() {
        IssueAdapter issueAdapter = this.owner;
        int position = this.position;
        Intrinsics.f(issueAdapter, "this$0");
        TaskDetailsView markerToShow = issueAdapter.filteredIssues.get(position).marker;
        if (markerToShow != null) {
            markerToShow.showDetails();
        }
        issueAdapter.selectedIssue = issueAdapter.filteredIssues.get(position);
        issueAdapter.refreshList();
        issueAdapter.callback.onIssueSelected(issueAdapter.filteredIssues.get(position));
    }
}
