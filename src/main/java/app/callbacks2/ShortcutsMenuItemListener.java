/*
 * Opens the shortcuts bottom sheet when a menu item is tapped. It shows a new
 * ShortcutsBottomSheetFragment on the owning fragment's parent fragment manager, under the tag
 * BottomNavigationShortcutsDialog. The owning fragment is the only state, fixed at construction.
 */
package app.callbacks2;

import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public final class ShortcutsMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final BottomNavFragment owner;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BottomNavFragment owner = this.owner;
        BottomNavFragment.Companion companion = BottomNavFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        CountViewModel viewModel = owner.getViewModel();
        FragmentManager parentFragmentManager = owner.getParentFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
        // The view model is only null-checked here. If it is null, this throws
        // NullPointerException before the sheet is shown.
        Objects.requireNonNull(viewModel);
        download.EventBus.log(OnMenuClickLog.INSTANCE);
        // A new sheet instance is created for each click, and every one uses the same tag.
        new ShortcutsBottomSheetFragment().show(parentFragmentManager, "BottomNavigationShortcutsDialog");
        // Returning true tells the menu that the click was handled.
        return true;
    }

    public ShortcutsMenuItemListener(BottomNavFragment bottomNavFragment) {
        this.owner = bottomNavFragment;
    }
}
