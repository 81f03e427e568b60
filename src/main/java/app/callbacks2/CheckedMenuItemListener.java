/*
 * Marks the tapped bottom-navigation menu item as checked, then asks the hosting activity to show
 * the action item bound to this listener. The owning fragment and the action are fixed when the
 * listener is constructed and are read again on each click.
 */
package app.callbacks2;

import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import app.feature3.ActionItem;

public final class CheckedMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final ActionItem action;
    public final BottomNavFragment owner;

    public CheckedMenuItemListener(BottomNavFragment bottomNavFragment, ActionItem actionItem) {
        this.owner = bottomNavFragment;
        this.action = actionItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        BottomNavFragment bottomNavFragment = this.owner;
        ActionItem actionItem = this.action;
        BottomNavFragment.Companion companion = BottomNavFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomNavFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionItem, "$action");
        menuItem.setChecked(true);
        FragmentActivity activity = bottomNavFragment.getActivity();
        // If the fragment is detached (null activity) or its activity is not a GuiStateHost, the
        // cast yields null, and the click changes only the checked state.
        GuiStateHost guiStateHost = activity instanceof GuiStateHost ? (GuiStateHost) activity : null;
        if (guiStateHost != null) {
            guiStateHost.showItem(actionItem, true);
        }
        // Returning true tells the menu that the click was handled.
        return true;
    }
}
