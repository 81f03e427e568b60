/*
 * Supplies the task list's action menu with a single item. The entry filters by status, uses the
 * sort icon, is bound to EmcFeature, and is wired to a DispatchCallback on the owning
 * TaskListFragment with tag 1. getItemsFor ignores its argument and builds a fresh one-item list
 * on every call.
 */
package app.taskdetail;

import com.norvivex.flex.ptt100.R;

import app.callbacks.DispatchCallback;
import app.feature3.ItemProvider;
import app.feature3.MenuItemFactory;
import app.issue.EmcFeature;
import uu.k_2;

import java.util.ArrayList;
import java.util.List;

public final class FilterMenuItemsProvider implements ItemProvider {
    public final TaskListFragment owner;

    public FilterMenuItemsProvider(TaskListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final List getItemsFor(Object arg) {
        TaskListFragment fragment = this.owner;
        int flag = TaskListFragment.INITIAL_FLAG;
        k_2.f(fragment, "this$0");
        ArrayList list = new ArrayList();
        list.add(MenuItemFactory.createItemDefaultOrderWithListener(R.string.filter_by_status, R.drawable.ic_task_sort, false, EmcFeature.class, new DispatchCallback(fragment, 1)));
        return list;
    }
}
