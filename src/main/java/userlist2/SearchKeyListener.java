/*
 * Watches key presses on the user list and, for key code 133 with action value 0, queues an
 * UpdateSelectionTask through ColorParser.runInBackground.
 */
package userlist2;

import android.view.KeyEvent;
import android.view.View;

import app.menu.ColorParser;

import uu.Intrinsics;

public final class SearchKeyListener implements View.OnKeyListener {
    public final UserListFragment fragment;

    public SearchKeyListener(UserListFragment this$02) {
        this.fragment = this$02;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        UserListFragment this$0 = this.fragment;
        String str = UserListFragment.TAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (keyCode == 133) {
            // A null event counts as not matching, so nothing is queued.
            boolean z = event != null && event.getAction() == 0;
            if (z) {
                ColorParser.runInBackground(new UpdateSelectionTask(this$0));
                return false;
            }
            return false;
        }
        // Every path returns false, so the key event is never consumed by this listener.
        return false;
    }
}
