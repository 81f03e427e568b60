package app.ptt4;

import android.view.View;

import com.norvivex.flex.ptt100.R;

/**
 * Handles long clicks on the increment and decrement buttons.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final PttButtonController owner;

    public LongClickListener(PttButtonController owner) {
        this.owner = owner;
    }

    /**
     * Called when the view is long clicked.
     *
     * @param view The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public final boolean onLongClick(final View view) {
        // Focus leaves the input view before repeating starts.
        owner.inputView.clearFocus();
        final int id = view.getId();
        if (R.id.increment == id) {
            owner.incrementing = true;
            owner.handler.post(owner.repeatRunnable);
        } else if (R.id.decrement == id) {
            owner.decrementing = true;
            owner.handler.post(owner.repeatRunnable);
        }
        // Always true, so the long click is consumed even when the view is neither button.
        return true;
    }
}
