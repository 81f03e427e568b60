/*
 * Tracks focus on the owner's search field: losing focus with an empty query collapses the field
 * and clears the owner's searchViewActive flag, any other loss sets the flag, and the owner then
 * redraws its search decoration.
 */
package app.filter;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;
    public final SelectReceiversFragment owner;

    public SearchFocusListener(final SearchView searchView, final SelectReceiversFragment owner) {
        this.searchView = searchView;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus only forwards a click, so the flag and the decoration stay as they
            // were.
            searchView.performClick();
        } else {
            // On focus loss the search collapses only when its query is empty.
            if (view instanceof SearchView) {
                CharSequence query = ((SearchView) view).getQuery();
                if (query.length() == 0) {
                    searchView.setIconified(true);
                    owner.searchViewActive = false;
                } else {
                    owner.searchViewActive = true;
                }
            } else {
                // A source that is not a SearchView counts as an active search and leaves the
                // field expanded.
                owner.searchViewActive = true;
            }
            owner.updateSearchDecoration();
        }
    }
}
