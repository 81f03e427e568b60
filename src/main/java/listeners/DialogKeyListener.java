/*
 * Routes a view's key events to one of two targets chosen by kind: 0 casts the target to a
 * ZonesDialog and reacts only to the back key, and any other value casts it to a TTPtvMActivity.
 * The target is untyped, so a kind that does not match its class throws ClassCastException on the
 * first key event.
 */
package listeners;

import android.view.KeyEvent;
import android.view.View;

import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog;
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;

public final class DialogKeyListener implements View.OnKeyListener {
    public final Object target;
    public final int kind;

    public DialogKeyListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        switch (kind) {
            case 0: {
                ZonesDialog dialog = (ZonesDialog) target;
                // The back key closes the dialog and consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.openZonesScreen();
                    return true;
                }
                // Returning false for other keys leaves them to the view's default handling.
                return false;
            }
            default: {
                TTPtvMActivity activity = (TTPtvMActivity) target;
                // Every key event is reported, but never consumed.
                activity.getViewModel().onKeyPressed();
                return false;
            }
        }
    }
}
