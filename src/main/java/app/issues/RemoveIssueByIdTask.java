/*
 * Removes the issue with a given document id from an IssueAdapter when called, first from the full
 * issues list and then from filteredIssues, and then resorts the filtered list. It returns true
 * only when an entry was removed from filteredIssues; removal from issues alone still returns
 * false. Entries with no document never match.
 */
package app.issues;

import java.util.Iterator;
import java.util.concurrent.Callable;

import app.model2.Document;
import uu.Intrinsics;

public final class RemoveIssueByIdTask implements Callable {
    public final IssueAdapter owner;
    public final int issueId;

    public RemoveIssueByIdTask(IssueAdapter issueAdapter, int issueId) {
        this.owner = issueAdapter;
        this.issueId = issueId;
    }

    @Override
    public final Object call() {
        Object issueInfo;
        IssueAdapter issueAdapter = this.owner;
        int issueId = this.issueId;
        Intrinsics.f(issueAdapter, "this$0");
        Iterator it = issueAdapter.issues.iterator();
        boolean found;
        // Stops at the first match, so with a duplicate id only the first entry is removed from
        // each list and later copies stay.
        do {
            if (!it.hasNext()) {
                issueInfo = null;
                break;
            }
            issueInfo = it.next();
            Document issue = ((IssueEntry) issueInfo).issue;
            found = false;
            if (issue != null && issue.getId() == issueId) {
                found = true;
            }
        } while (!found);
        IssueEntry issueInfo2 = (IssueEntry) issueInfo;
        if (issueInfo2 != null) {
            issueAdapter.issues.remove((Object) issueInfo2);
        }
        Iterator it2 = issueAdapter.filteredIssues.iterator();
        Object obj;
        boolean filteredFound;
        do {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            Document issue2 = ((IssueEntry) obj).issue;
            filteredFound = false;
            if (issue2 != null && issue2.getId() == issueId) {
                filteredFound = true;
            }
        } while (!filteredFound);
        IssueEntry issueInfo3 = (IssueEntry) obj;
        if (issueInfo3 != null) {
            issueAdapter.filteredIssues.remove((Object) issueInfo3);
        }
        // Sorting runs even when neither list contained the id.
        issueAdapter.sortFilteredIssues();
        return Boolean.valueOf(issueInfo3 != null);
    }
}
