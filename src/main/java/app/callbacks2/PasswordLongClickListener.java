/*
 * Shared long-click listener that selects all text in the pressed view through
 * UneditablePasswordEditTextPreference and returns true, so the press counts as consumed.
 */
package app.callbacks2;

import android.view.View;

import com.norvivex.flex.app.main.view.UneditablePasswordEditTextPreference;

public final class PasswordLongClickListener implements View.OnLongClickListener {
    public static final PasswordLongClickListener INSTANCE = new PasswordLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        UneditablePasswordEditTextPreference.selectAllText(view);
        return true;
    }
}
