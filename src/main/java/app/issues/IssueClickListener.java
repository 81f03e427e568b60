/*
 * Handles a click on the issue row at a fixed position in an IssueAdapter's filtered list. It
 * compares the clicked document id with the selected entry's id and checks whether the selected
 * entry's details view is visible, using -1 for a missing id and 8 (View.GONE) for a missing or
 * gone view. Clicking the already selected issue while its view is shown ends the selection.
 * Clicking another issue while one is shown hides that one with an animation and hands selection
 * to a SelectIssueTask. In every other case the clicked issue is shown and selected at once.
 */
package app.issues;

import android.view.View;

import java.util.Iterator;

import app.model2.Document;
import app.taskdetail.TaskDetailsView;
import uu.Intrinsics;

public final class IssueClickListener implements View.OnClickListener {
    public final IssueAdapter owner;
    public final int position;

    public IssueClickListener(IssueAdapter issueAdapter, int position) {
        this.owner = issueAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int clickedId;
        int selectedId;
        int visibility;
        Object obj;
        IssueAdapter issueAdapter = this.owner;
        int position = this.position;
        Intrinsics.f(issueAdapter, "this$0");
        Document issue = issueAdapter.filteredIssues.get(position).issue;
        if (issue == null) {
            clickedId = -1;
        } else {
            clickedId = issue.getId();
        }
        IssueEntry selected = issueAdapter.selectedIssue;
        if (!(selected == null || (issue = selected.issue) == null)) {
            selectedId = issue.getId();
        } else {
            selectedId = -1;
        }
        IssueEntry current = issueAdapter.selectedIssue;
        if (current == null) {
            visibility = 8;
        } else {
            TaskDetailsView marker = current.marker;
            if (marker == null) {
                visibility = 8;
            } else {
                View root = marker.view;
                if (root == null) {
                    visibility = 8;
                } else {
                    visibility = root.getVisibility();
                }
            }
        }
        // The clear-selection branch at the end runs only when a selection exists, the ids match
        // and are not -1, and its view is not GONE; clicking selected issue 12 while its details
        // are VISIBLE clears the selection.
        if (issueAdapter.selectedIssue == null || clickedId != selectedId || selectedId == -1 || visibility == 8) {
            // Recomputed from adapter state that nothing above has changed, so these hold the same
            // values as before.
            issue = issueAdapter.filteredIssues.get(position).issue;
            if (issue == null) {
                clickedId = -1;
            } else {
                clickedId = issue.getId();
            }
            selected = issueAdapter.selectedIssue;
            if (!(selected == null || (issue = selected.issue) == null)) {
                selectedId = issue.getId();
            } else {
                selectedId = -1;
            }
            selected = issueAdapter.selectedIssue;
            if (selected == null) {
                visibility = 8;
            } else {
                TaskDetailsView marker = selected.marker;
                if (marker == null) {
                    visibility = 8;
                } else {
                    View root = marker.view;
                    if (root == null) {
                        visibility = 8;
                    } else {
                        visibility = root.getVisibility();
                    }
                }
            }
            // A selected other issue with a non-GONE view takes the hide-first path; no selection,
            // the same id, a -1 id or a GONE view fall through to showing the clicked issue
            // directly.
            if (!(issueAdapter.selectedIssue == null || clickedId == selectedId)) {
                if (!(selectedId == -1 || visibility == 8)) {
                    // Another issue is open: hide it first, then select the clicked one
                    Iterator it = issueAdapter.filteredIssues.iterator();
                    Document issue2;
                    do {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        issue2 = ((IssueEntry) obj).issue;
                    } while (!((issue2 == null ? -1 : issue2.getId()) == selectedId && selectedId != -1));
                    IssueEntry issueInfo = (IssueEntry) obj;
                    // If the selected issue is no longer in filteredIssues, or has no marker, the
                    // click does nothing at all.
                    if (issueInfo == null) {
                        return;
                    }
                    TaskDetailsView openMarker = issueInfo.marker;
                    if (openMarker == null) {
                        return;
                    }
                    // hideWithAnimation is given a SelectIssueTask that repeats the
                    // show-and-select steps below for this same position.
                    openMarker.hideWithAnimation(new SelectIssueTask(issueAdapter, position));
                    return;
                }
            }
            TaskDetailsView markerToShow = issueAdapter.filteredIssues.get(position).marker;
            if (markerToShow != null) {
                markerToShow.showDetails();
            }
            issueAdapter.selectedIssue = issueAdapter.filteredIssues.get(position);
            issueAdapter.refreshList();
            issueAdapter.callback.onIssueSelected(issueAdapter.filteredIssues.get(position));
            return;
        }
        // Clicking the open issue again tells the callback first, then clears the selection.
        issueAdapter.callback.onRefreshFinished();
        issueAdapter.clearSelection();
    }
}
