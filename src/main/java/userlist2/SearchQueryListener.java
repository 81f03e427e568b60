/*
 * Reacts to two user list events for UserListFragment: each sort toggle value swaps the sort
 * button's drawable, and closing the search field clears the search-active flag and refreshes the
 * search decorations.
 */
package userlist2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.norvivex.flex.legacy.databinding.UserListBinding;
import com.norvivex.flex.ptt100.R;

import io.reactivex.functions.Consumer;
import uu.Intrinsics;

/**
 * Consumer for the sort-toggle stream. onClose() is the SearchView.OnCloseListener callback.
 */
public final class SearchQueryListener implements Consumer, SearchView.OnCloseListener {
    public final UserListFragment fragment;

    public SearchQueryListener(UserListFragment this$02) {
        this.fragment = this$02;
    }

    @Override
    public final void accept(Object it) {
        UserListFragment this$02 = this.fragment;
        Boolean toggled = (Boolean) it;
        String str = UserListFragment.TAG;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        UserListBinding userListBinding = this$02.binding;
        // The binding must exist, and requireContext throws if the fragment is not attached, so
        // values must only arrive while the view is alive.
        Intrinsics.checkNotNull(userListBinding);
        ImageView imageView = userListBinding.sortButton;
        Intrinsics.checkNotNullExpressionValue(toggled, "toggled");
        boolean booleanValue = toggled.booleanValue();
        UserListFragment userListFragment = this$02;
        // true shows ic_sorting_active; false shows the selector_sorting drawable.
        Drawable drawable = booleanValue
                ? androidx.appcompat.content.res.AppCompatResources.getDrawable(userListFragment.requireContext(), R.drawable.ic_sorting_active)
                : androidx.appcompat.content.res.AppCompatResources.getDrawable(userListFragment.requireContext(), R.drawable.selector_sorting);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public final boolean onClose() {
        UserListFragment this$0 = this.fragment;
        String str = UserListFragment.TAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.searchViewActive = false;
        this$0.updateSearchDecorations();
        // Returning false keeps SearchView's default close handling; the flag is cleared before
        // updateSearchDecorations so the refresh sees search as inactive.
        return false;
    }
}
