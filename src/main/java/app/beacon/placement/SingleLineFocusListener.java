/*
 * Shared focus listener for text fields: an EditText is limited to one line while unfocused and
 * may wrap onto several lines while focused, and gaining focus also asks EventBus to show the
 * keyboard.
 */
package app.beacon.placement;

import android.view.View;
import android.widget.EditText;

import download.EventBus;

public final class SingleLineFocusListener implements View.OnFocusChangeListener {
    public static final SingleLineFocusListener INSTANCE = new SingleLineFocusListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int zero = BeaconPlacementFragment.ZERO;
        if (view instanceof EditText) {
            ((EditText) view).setSingleLine(!hasFocus);
            if (hasFocus) {
                EventBus.showKeyboard(view);
            }
        }
    }
}
