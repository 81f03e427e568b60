/*
 * Inserts or replaces one IssueEntry in an IssueAdapter's lists when called, and returns whether
 * it ended up in filteredIssues. The first entry with the same document id is dropped from
 * filteredIssues and from issues, and its filtered position is kept as the insert slot. If
 * needToUpdate is still false after that, the slot is instead placed after the last filtered entry
 * of equal size. The entry is then kept only if it passes the adapter's filter mode and selected
 * ids; afterwards the filtered list is sorted. needToUpdate is shared with the caller and set
 * whenever filteredIssues changes.
 */
package app.issues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.issue.EmcFeature;
import app.issue.IssueRepository;
import app.model2.Document;
import kotlin.collections.CollectionsKt;
import uu.Intrinsics;

public final class InsertIssueTask implements Callable {
    public final IssueAdapter owner;
    public final AtomicBoolean needToUpdate;
    public final IssueEntry issue;

    public InsertIssueTask(IssueAdapter issueAdapter, AtomicBoolean atomicBoolean, IssueEntry iss) {
        this.owner = issueAdapter;
        this.needToUpdate = atomicBoolean;
        this.issue = iss;
    }

    @Override
    public final Object call() {
        Object issueInfo;
        Object issueInfo2;
        int insertIndex;
        IssueAdapter issueAdapter = this.owner;
        AtomicBoolean atomicBoolean = this.needToUpdate;
        IssueEntry iss = this.issue;
        Intrinsics.f(issueAdapter, "this$0");
        Intrinsics.f(atomicBoolean, "$needToUpdate");
        Intrinsics.f(iss, "$issue");
        Iterator it = issueAdapter.filteredIssues.iterator();
        int id;
        Document filteredIssue;
        // If the new entry has no document nothing can match, so the search ends with null and
        // insertion starts at index 0.
        do {
            if (!it.hasNext()) {
                issueInfo = null;
                break;
            }
            issueInfo = it.next();
            Document document = ((IssueEntry) issueInfo).issue;
            Intrinsics.d(document);
            id = document.getId();
            filteredIssue = iss.issue;
        } while (filteredIssue == null || id != filteredIssue.getId());
        IssueEntry filteredIssue2 = (IssueEntry) issueInfo;
        if (filteredIssue2 == null) {
            insertIndex = 0;
        } else {
            // indexOf is taken before remove so the replacement lands in the old slot; a match at
            // index 3 is removed and the new entry later goes back to index 3.
            insertIndex = issueAdapter.filteredIssues.indexOf(filteredIssue2);
            issueAdapter.filteredIssues.remove((Object) filteredIssue2);
            atomicBoolean.set(true);
        }
        Iterator it2 = issueAdapter.issues.iterator();
        int id2;
        Document filteredIssue3;
        do {
            if (!it2.hasNext()) {
                issueInfo2 = null;
                break;
            }
            issueInfo2 = it2.next();
            Document document2 = ((IssueEntry) issueInfo2).issue;
            Intrinsics.d(document2);
            id2 = document2.getId();
            filteredIssue3 = iss.issue;
        } while (filteredIssue3 == null || id2 != filteredIssue3.getId());
        IssueEntry issueInfo3 = (IssueEntry) issueInfo2;
        if (issueInfo3 != null) {
            issueAdapter.issues.remove((Object) issueInfo3);
        }
        if (!atomicBoolean.get()) {
            // Place the issue right after the last one with the same size
            List<IssueEntry> filteredIssues = issueAdapter.filteredIssues;
            // Walks backward from the end; with sizes [2, 3, 3, 5] and a new size of 3 it stops at
            // index 2, so insertIndex becomes 3, and with no equal size the index stays as it was.
            ListIterator<IssueEntry> listIterator = filteredIssues.listIterator(filteredIssues.size());
            IssueEntry filteredIssue5;
            Integer size;
            Document filteredIssue4;
            do {
                if (!listIterator.hasPrevious()) {
                    filteredIssue5 = null;
                    break;
                }
                filteredIssue5 = listIterator.previous();
                Document document3 = filteredIssue5.issue;
                size = document3 == null ? null : Integer.valueOf(document3.getSize());
                filteredIssue4 = iss.issue;
            } while (!Intrinsics.b(size, filteredIssue4 == null ? null : Integer.valueOf(filteredIssue4.getSize())));
            if (filteredIssue5 != null) {
                insertIndex = issueAdapter.filteredIssues.indexOf(filteredIssue5) + 1;
            }
        }
        boolean inserted = false;
        // With no issueSource nothing is added back and the call returns false, though the
        // matching entries were already removed above.
        EmcFeature source = issueAdapter.issueSource;
        if (source != null) {
            IssueRepository controller = source.getController();
            Document newIssue = iss.issue;
            boolean accepted = true;
            // The entry is kept when its parent id equals filterMode, or when the controller call
            // returns true while filterMode is 0.
            if ((newIssue != null && newIssue.getCount() == issueAdapter.filterMode)
                    || (controller.deleteIssue(iss.issue) && issueAdapter.filterMode == 0)) {
                // The entry joins issues once it passes the filter mode check, even when
                // selectedIds then keep it out of filteredIssues.
                issueAdapter.issues.add(iss);
                // With no selected ids every kept entry is shown; otherwise CollectionsKt.contains over
                // selectedIds and size - 1 decides.
                if (!issueAdapter.selectedIds.isEmpty()) {
                    ArrayList arrayList = issueAdapter.selectedIds;
                    Document selectedIssue = iss.issue;
                    // selectedIds is compared with size - 1, so an entry of size 4 is shown only
                    // when 3 is among the selected ids.
                    if (!CollectionsKt.contains(arrayList, selectedIssue == null ? null : Integer.valueOf(selectedIssue.getSize() - 1))) {
                        accepted = false;
                    } else {
                        issueAdapter.filteredIssues.add(insertIndex, iss);
                        atomicBoolean.set(true);
                    }
                } else {
                    issueAdapter.filteredIssues.add(insertIndex, iss);
                    atomicBoolean.set(true);
                }
            } else {
                accepted = false;
            }
            inserted = accepted;
        }
        // Runs on every path, accepted or not, so the lists left after any removal are resorted,
        // and an empty issues list signals onRefreshStarted.
        issueAdapter.sortFilteredIssues();
        if (issueAdapter.issues.isEmpty()) {
            issueAdapter.callback.onRefreshStarted();
        }
        return inserted;
    }
}
