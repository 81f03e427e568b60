/*
 * Consumes the Back key. onKey returns true when its second argument, which View.OnKeyListener
 * supplies as the key code, is KEYCODE_BACK, and false for every other key.
 */
package app.shortcuts2;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    public final static BackKeyListener INSTANCE = new BackKeyListener();

    @Override
    public final boolean onKey(View view, int action, KeyEvent event) {
        int index = ShortcutsFragment.INITIAL_INDEX;
        return action == KeyEvent.KEYCODE_BACK;
    }
}
