/*
 * Shared LiveData observer that dismisses the incoming emergency dialog once the observed flag
 * turns false.
 */
package app.emergency11;

import androidx.lifecycle.Observer;

import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog;

public final class IncomingDialogObserver implements Observer<Boolean> {
    public static final IncomingDialogObserver INSTANCE = new IncomingDialogObserver();

    @Override
    public final void onChanged(Boolean bool) {
        // True values do nothing; a null value would throw on unboxing.
        if (!bool.booleanValue()) {
            IncomingEmergencyDialog.Companion.dismiss();
        }
    }
}
