/*
 * One ItemProvider class that serves two cases, chosen by kind. Kind 0 treats source as an
 * IssueEntry and returns its attachments list directly. Every other kind, such as 1 or 2, treats
 * source as an EditIssueDetailsFragment and returns a new list holding one save issue item with
 * order 500, wired to a SwitchDispatcher on that fragment with tag 1.
 */
package app.taskdetail;

import com.norvivex.flex.ptt100.R;

import app.actions3.EditIssueDetailsFragment;
import app.feature3.ItemProvider;
import app.feature3.MenuItemFactory;
import app.issue.EmcFeature;
import app.issues.IssueEntry;
import unnamed.SwitchDispatcher;
import uu.k_2;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemsProvider implements ItemProvider {
    /**
     * Must match the runtime type of source, or the cast in getItemsFor throws ClassCastException.
     */
    public final int kind;
    public final Object source;

    public MenuItemsProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final List getItemsFor(Object owner) {
        switch (this.kind) {
            case 0:
                IssueEntry entry = (IssueEntry) this.source;
                int flag = TaskListFragment.INITIAL_FLAG;
                return entry.attachments;
            default:
                EditIssueDetailsFragment fragment = (EditIssueDetailsFragment) this.source;
                int flags = EditIssueDetailsFragment.NO_VALUE;
                k_2.f(fragment, "this$0");
                ArrayList list = new ArrayList();
                list.add(MenuItemFactory.createItemWithListener(R.string.save_issue, R.drawable.ic_task_save, 500, true, EmcFeature.class, new SwitchDispatcher(fragment, 1)));
                return list;
        }
    }
}
