/*
 * Handles a tap on one user status row: the adapter's callback fires only when the tapped status
 * differs from the current selection, after which that status becomes selected and the adapter
 * refreshes.
 */
package app.list2;

import android.view.View;

import app.userprofile3.ProfileItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final UserStatusAdapter adapter;
    /**
     * Fixed at construction, so it must still index the same status in the adapter when the click
     * arrives.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        UserStatusAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Notify only when a different status is picked
        if (!Intrinsics.areEqual(adapter.selectedStatus, adapter.statuses.get(position))) {
            Function1 function1 = adapter.onStatusSelected;
            Object item = adapter.statuses.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "items[position]");
            function1.invoke(item);
        }
        // A repeat tap on the already selected status still refreshes the adapter, but without a
        // callback.
        Object selected = adapter.statuses.get(position);
        Intrinsics.checkNotNullExpressionValue(selected, "items[position]");
        adapter.selectedStatus = (ProfileItem) selected;
        adapter.notifySelectionChanged();
    }

    public ItemClickListener(UserStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
