/*
 * Opens the TaskListFragment's sort dialog when its menu item is clicked, and returns true so the
 * click counts as handled.
 */
package app.taskdetail;

import android.view.MenuItem;

import uu.k_2;

public final class SimpleMenuClickListener
        implements MenuItem.OnMenuItemClickListener {
    public final TaskListFragment owner;

    public SimpleMenuClickListener(TaskListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TaskListFragment fragment = this.owner;
        int flag = TaskListFragment.INITIAL_FLAG;
        k_2.f(fragment, "this$0");
        fragment.showSortDialog();
        return true;
    }
}
