/*
 * Rebuilds the action mode menu of a TaskListFragment when run. It clears the item providers on
 * the fragment's actionHelper, adds a FilterMenuItemsProvider for the same fragment, and then
 * points the helper at payload and text.
 */
package app.taskdetail;

import app.feature3.ActionModeController;
import uu.k_2;

public final class CallbackRunnable
        implements Runnable {
    public final TaskListFragment owner;
    public final Object payload;
    public final String text;

    public CallbackRunnable(TaskListFragment fragment, Object payload, String text) {
        this.owner = fragment;
        this.payload = payload;
        this.text = text;
    }

    @Override
    public final void run() {
        TaskListFragment fragment = this.owner;
        Object payload = this.payload;
        String text = this.text;
        int flag = TaskListFragment.INITIAL_FLAG;
        k_2.f(fragment, "this$0");
        ActionModeController actionHelper = fragment.actionHelper;
        if (actionHelper != null) {
            // Each step reads actionHelper afresh and skips itself when the helper is null.
            // Clearing comes before adding, so the filter provider is added to an emptied helper.
            actionHelper.clearProviders();
        }
        ActionModeController actionHelper1 = fragment.actionHelper;
        if (actionHelper1 != null) {
            actionHelper1.addItemProvider(new FilterMenuItemsProvider(fragment));
        }
        ActionModeController actionHelper2 = fragment.actionHelper;
        if (actionHelper2 != null) {
            actionHelper2.updateTarget(payload, text);
        }
    }
}
