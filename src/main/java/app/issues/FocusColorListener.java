/*
 * Recolors a view as it gains or loses focus. A focused view gets the view holder's whiteColor,
 * and an unfocused one goes back to the holder's currentBackground, read at the moment of the
 * change.
 */
package app.issues;

import android.view.View;

import uu.Intrinsics;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final IssueAdapter.IssueViewHolder owner;

    public FocusColorListener(IssueAdapter.IssueViewHolder issueViewHolder) {
        this.owner = issueViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        IssueAdapter.IssueViewHolder issueViewHolder = this.owner;
        Intrinsics.f(issueViewHolder, "this$0");
        if (hasFocus) {
            view.setBackgroundColor(issueViewHolder.whiteColor);
        } else {
            view.setBackgroundColor(issueViewHolder.currentBackground);
        }
    }
}
