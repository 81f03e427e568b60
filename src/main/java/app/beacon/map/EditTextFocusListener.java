/*
 * A single stateless INSTANCE is shared as the focus listener: a focused EditText becomes
 * multi-line and opens the keyboard, and on focus loss it returns to a single line, while other
 * views are ignored.
 */
package app.beacon.map;

import android.view.View;
import android.widget.EditText;

import download.EventBus;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public static final EditTextFocusListener INSTANCE = new EditTextFocusListener();

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (view instanceof EditText) {
            ((EditText) view).setSingleLine(!z);
            if (z) {
                EventBus.showKeyboard(view);
            }
        }
    }

}
