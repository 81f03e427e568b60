package app.ptt4;

import android.view.View;

/**
 * Notifies the controller when a view loses focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final PttButtonController owner;

    public FocusChangeListener(PttButtonController owner) {
        this.owner = owner;
    }

    /**
     * Listener will be notified when the focus is changed
     *
     * @param view     view Whose state has changed
     * @param hasFocus flag indicating the new focus state
     */
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // Only focus loss is forwarded to the controller. Gaining focus does nothing, so
        // onFocusLost is never called on entry.
        if (!hasFocus) {
            PttButtonController.onFocusLost(owner, view);
        }
    }
}
