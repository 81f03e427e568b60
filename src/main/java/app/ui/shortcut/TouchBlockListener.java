/*
 * Consumes every touch on a shortcut view while ShortcutsAdapter is in edit mode and lets it
 * through otherwise.
 */
package app.ui.shortcut;

import android.view.MotionEvent;
import android.view.View;

import uu.k_2;

public final class TouchBlockListener implements View.OnTouchListener {
    public final ShortcutsAdapter adapter;

    public TouchBlockListener(ShortcutsAdapter shortcutsAdapter) {
        this.adapter = shortcutsAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ShortcutsAdapter shortcutsAdapter = this.adapter;
        k_2.f(shortcutsAdapter, "this$0");
        // Returning true marks the event as handled, so the view's own touch and click handling
        // does not run.
        return shortcutsAdapter.editMode;
    }
}
