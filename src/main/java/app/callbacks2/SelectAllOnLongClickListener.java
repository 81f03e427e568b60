/*
 * Long-press handler shared through INSTANCE. It selects all text when the pressed view is an
 * EditText and ignores any other view.
 */
package app.callbacks2;

import android.view.View;
import android.widget.EditText;

public final class SelectAllOnLongClickListener implements View.OnLongClickListener {
    public static final SelectAllOnLongClickListener INSTANCE = new SelectAllOnLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        int loginDefaultIndex = LoginCredentialsInputFragment.DEFAULT_INDEX;
        EditText editText = null;
        if (view instanceof EditText) {
            editText = (EditText) view;
        }
        if (editText != null) {
            editText.selectAll();
        }
        // Returns true in every case, so the long press is consumed even for non-EditText views
        // and no other long-click handling runs.
        return true;
    }
}
