/*
 * Remaps the soft-left key on a view into a full delete key press, through one shared instance
 * that keeps no state.
 */
package app.channel3;

import android.view.KeyEvent;
import android.view.View;

import uu.k_2;

public final class DeleteKeyListener implements View.OnKeyListener {

    public static final DeleteKeyListener INSTANCE = new DeleteKeyListener();

    // Turns a soft-left key press into a delete key press on the view
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {

        int i = ChannelListFragment.STABLE;
        k_2.f(event, "event");

        // Both synthetic events are built on every key callback, whether or not the key matches.
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

        // Only the down action of soft-left is remapped; its up action and every other key return
        // false and get the view's normal handling.
        if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (view != null) view.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
            if (view != null) view.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
            // True is returned even when the view is null, so the press is consumed without any
            // delete.
            return true;
        }
        return false;
    }
}
