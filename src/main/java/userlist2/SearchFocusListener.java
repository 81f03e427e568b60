/*
 * Keeps UserListFragment's searchViewActive flag in step with focus on the search field, then
 * refreshes the search decorations.
 */
package userlist2;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import uu.Intrinsics;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;
    public final UserListFragment fragment;

    public SearchFocusListener(SearchView searchView, UserListFragment userListFragment) {
        this.searchView = searchView;
        this.fragment = userListFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SearchView this_apply = this.searchView;
        UserListFragment this$02 = this.fragment;
        String str = UserListFragment.TAG;
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        // Gaining focus only forwards a click to the search view; the flag and decorations are
        // left as they are.
        if (hasFocus) {
            this_apply.performClick();
            return;
        }
        if (v instanceof SearchView) {
            CharSequence query = ((SearchView) v).getQuery();
            Intrinsics.checkNotNullExpressionValue(query, "v.query");
            // Losing focus with an empty query collapses the field and marks search inactive; a
            // non-empty query, or a source view that is not a SearchView, keeps search active.
            if (query.length() == 0) {
                this_apply.setIconified(true);
                this$02.searchViewActive = false;
            } else {
                this$02.searchViewActive = true;
            }
        } else {
            this$02.searchViewActive = true;
        }
        this$02.updateSearchDecorations();
    }
}
