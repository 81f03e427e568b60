/*
 * Handles editor actions for text fields through two shared instances. DONE closes the keyboard on
 * the done action and consumes it, while PASSWORD, or any nonzero type, delegates to a preference
 * helper.
 */
package app.callbacks2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norvivex.flex.app.main.view.UneditablePasswordEditTextPreference;

import download.EventBus;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public static final EditorActionListener DONE = new EditorActionListener(0);
    public static final EditorActionListener PASSWORD = new EditorActionListener(1);

    public final int type;

    public EditorActionListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.type) {
            case 0:
                boolean handled;
                // 6 is the IME "done" action
                if (actionId == 6) {
                    EventBus.hideKeyboard(v);
                    handled = true;
                } else {
                    handled = false;
                }

                // Returning false for other actions leaves them to the default handling.
                return handled;
            default:
                return UneditablePasswordEditTextPreference.hideKeyboardOnDone(v, actionId);
        }
    }
}
