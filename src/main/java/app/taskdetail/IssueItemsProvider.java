/*
 * Supplies an issue's attachments as menu items. getItemsFor ignores its argument and returns the
 * IssueEntry's own attachments list rather than a copy, so both sides share later changes.
 */
package app.taskdetail;

import java.util.List;

import app.feature3.ItemProvider;
import app.issues.IssueEntry;
import uu.k_2;

public final class IssueItemsProvider implements ItemProvider {
    public final IssueEntry issue;

    public IssueItemsProvider(IssueEntry issueEntry) {
        this.issue = issueEntry;
    }

    @Override
    public final List getItemsFor(Object arg) {
        IssueEntry issue = this.issue;
        int flag = TaskListFragment.INITIAL_FLAG;
        k_2.f(issue, "$issue");
        return issue.attachments;
    }
}
