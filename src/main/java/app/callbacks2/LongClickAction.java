/*
 * Handles long clicks through two shared instances. Type 0 selects all text in the pressed view
 * through the password preference helper, and any other type dismisses the incoming emergency
 * dialog. Both branches return true, so the long press is reported as consumed.
 */
package app.callbacks2;

import android.view.View;

import com.norvivex.flex.app.main.view.UneditablePasswordEditTextPreference;
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog;

public final class LongClickAction implements View.OnLongClickListener {
    public static final LongClickAction PASSWORD_LISTENER = new LongClickAction(0);
    public static final LongClickAction EMERGENCY_LISTENER = new LongClickAction(1);
    public final int type;

    public LongClickAction(int i) {
        this.type = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                UneditablePasswordEditTextPreference.selectAllText(view);
                return true;
            default:
                IncomingEmergencyDialog.Companion.dismiss();
                return true;
        }
    }
}
