/*
 * Collapses a SearchView that loses focus while empty, for three hosts chosen by kind. Kind 0
 * comes from the TextView constructor and checks that TextView's text; it does nothing when focus
 * is gained. Kinds 1 and 2 perform a click on the search view when it gains focus. On focus loss
 * they check the focused view's own query, record on the host fragment whether search is still
 * active, then ask the host to refresh its search decorations.
 */
package app.channel3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.callbacks2.BaseKoinFragment;
import app.multisend.SelectReceiversFragment;
import userlist2.UserListFragment;
import uu.k_2;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final int kind;

    public final SearchView searchView;

    /**
     * Holds a TextView for kind 0, a SelectReceiversFragment for kind 1 and a UserListFragment for
     * any other kind; a wrong pairing makes the cast in onFocusChange fail.
     */
    public final Object target;

    public SearchFocusListener(TextView textView, SearchView searchView) {
        this.kind = 0;
        this.target = textView;
        this.searchView = searchView;
    }

    /**
     * A kind of 0 here makes onFocusChange cast the fragment to TextView, which fails.
     */
    public SearchFocusListener(SearchView searchView, BaseKoinFragment baseKoinFragment, int kind) {
        this.kind = kind;
        this.searchView = searchView;
        this.target = baseKoinFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean focused) {
        int i = kind;
        boolean z = false;
        switch (i) {
            case 0:
                TextView textView = (TextView) target;
                SearchView searchView = this.searchView;

                int i2 = ChannelListFragment.STABLE;
                k_2.f(textView, "$textView");
                k_2.f(searchView, "$this_apply");
                // The search view is iconified only when the text is empty, so typed text keeps it
                // expanded after focus moves away.
                if (!focused) {
                    if (textView.getText().length() == 0) {
                        z = true;
                    }
                    if (z) {
                        searchView.setIconified(true);
                    }
                }
                return;
            case 1:
                SearchView searchView2 = this.searchView;
                SelectReceiversFragment selectReceiversFragment = (SelectReceiversFragment) target;

                SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;
                k_2.f(searchView2, "$this_apply");
                k_2.f(selectReceiversFragment, "this$0");
                if (focused) {
                    searchView2.performClick();
                } else {

                    // When the view losing focus is not a SearchView, its query is never checked
                    // and search stays marked active.
                    if (v instanceof SearchView) {
                        if (((SearchView) v).getQuery().length() == 0) {
                            z = true;
                        }
                        if (z) {
                            searchView2.setIconified(true);
                            // searchViewActive ends up false only when an empty search view is
                            // iconified; any query text keeps it true.
                            selectReceiversFragment.searchViewActive = false;
                        } else {
                            selectReceiversFragment.searchViewActive = true;
                        }
                    } else {
                        selectReceiversFragment.searchViewActive = true;
                    }
                    // Runs on every focus loss, after the flag is set, so the decorations follow
                    // the new value.
                    selectReceiversFragment.toggleSearchDecorationVisibility();
                }
                return;
            // Same logic as kind 1, applied to a UserListFragment and its updateSearchDecorations.
            default:
                SearchView searchView4 = this.searchView;
                UserListFragment userListFragment = (UserListFragment) target;

                String str = UserListFragment.TAG;
                k_2.f(searchView4, "$this_apply");
                k_2.f(userListFragment, "this$0");
                if (focused) {
                    searchView4.performClick();
                } else {
                    if (v instanceof SearchView) {
                        if (((SearchView) v).getQuery().length() == 0) {
                            z = true;
                        }
                        if (z) {
                            searchView4.setIconified(true);
                            userListFragment.searchViewActive = false;
                        } else {
                            userListFragment.searchViewActive = true;
                        }
                    } else {
                        userListFragment.searchViewActive = true;
                    }
                    userListFragment.updateSearchDecorations();
                }
                return;
        }
    }
}
