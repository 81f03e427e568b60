/*
 * Handles a menu click by marking the TaskListFragment highlighted, asking its activity to rebuild
 * the options menu, and opening a CreateIssueDialog whose callback is a MenuRefreshCallback for
 * the same fragment. It returns true, so the click counts as handled.
 */
package app.taskdetail;

import android.app.Activity;
import android.view.MenuItem;

import app.emc.CreateIssueDialog;
import uu.k_2;

public final class OptionsMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final TaskListFragment owner;

    public OptionsMenuClickListener(TaskListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TaskListFragment fragment = owner;
        int flag = TaskListFragment.INITIAL_FLAG;
        k_2.f(fragment, "this$0");
        // Set before the menu is invalidated, so any rebuild that reads the flag sees true.
        fragment.highlighted = true;
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so the menu refresh is skipped, while
        // requireFragmentManager below throws in that state.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        CreateIssueDialog dialog = new CreateIssueDialog();
        dialog.callback = new MenuRefreshCallback(fragment);
        dialog.show(fragment.requireFragmentManager(), CreateIssueDialog.class.getName());
        return true;
    }
}
