/*
 * Stateless editor-action listener shared through INSTANCE. Each editor action goes to
 * hideKeyboardOnDone with the view and action id, and its boolean result tells the TextView
 * whether the action was consumed. The KeyEvent is not used.
 */
package app.callbacks2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norvivex.flex.app.main.view.UneditablePasswordEditTextPreference;

public final class PasswordEditorActionListener
    implements TextView.OnEditorActionListener
{
    public final static PasswordEditorActionListener INSTANCE;

    static {
        PasswordEditorActionListener passwordEditorActionListener = new PasswordEditorActionListener();
        INSTANCE = passwordEditorActionListener;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return UneditablePasswordEditTextPreference.hideKeyboardOnDone(textView, i);
    }
}
