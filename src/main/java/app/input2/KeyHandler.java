/*
 * Two shared key listeners, chosen by mode. Mode 0 closes the ShortcutsSelectorFragment dialog
 * through DialogController when Back (key code 4) arrives, consuming the event. Mode 1 consumes
 * the down event of key code 1 and sends the view a synthesized delete key (67) down and up. Any
 * other key passes through by returning false.
 */
package app.input2;

import android.view.KeyEvent;
import android.view.View;

import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;

import userlist2.UserListFragment;

import dialog.DialogController;

import kotlin.jvm.internal.Intrinsics;

public final class KeyHandler implements View.OnKeyListener {
    public static final KeyHandler BACK_KEY_HANDLER = new KeyHandler(0);
    public static final KeyHandler DEL_KEY_HANDLER = new KeyHandler(1);

    public final int mode;

    public KeyHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                int defaultValue = ShortcutsSelectorFragment.defaultValue;
                if (keyCode == 4) {
                    ServiceContainer serviceContainer = AppComponentHolder.instance;
                    // Throws if AppComponentHolder has no instance when Back is pressed.
                    Intrinsics.checkNotNull(serviceContainer);
                    serviceContainer.getComponent(DialogController.class).removeDialog(ShortcutsSelectorFragment.class);
                    return true;
                }
                return false;
            default:
                String tag = UserListFragment.TAG;
                // Throws if the event is null.
                Intrinsics.checkNotNullParameter(keyEvent, "event");
                // A press of key code 1 is turned into a delete key press and release.
                if (keyCode == 1 && keyEvent.getAction() == 0) {
                    // Action 0 is ACTION_DOWN and 1 is ACTION_UP; both events carry code 67,
                    // KEYCODE_DEL.
                    KeyEvent keyEvent2 = new KeyEvent(0, 67);
                    KeyEvent keyEvent3 = new KeyEvent(1, 67);
                    // With a null view the key is still consumed, but nothing is dispatched.
                    if (view != null) {
                        view.onKeyDown(67, keyEvent2);
                    }
                    if (view != null) {
                        view.onKeyUp(67, keyEvent3);
                    }
                    return true;
                }
                // The up event of key code 1 and every other key return false, so normal handling
                // continues.
                return false;
        }
    }
}
