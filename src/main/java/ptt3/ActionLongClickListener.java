/*
 * Toggles the owning PttFragment's encryption setting on a long press of the view it is attached
 * to.
 */
package ptt3;

import android.view.View;

import app.crypto.CipherSettings;
import kotlin.jvm.internal.Intrinsics;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final PttFragment owner;

    public ActionLongClickListener(PttFragment pttFragment) {
        this.owner = pttFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PttFragment this$0 = this.owner;
        PttFragment.Companion companion = PttFragment.companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CipherSettings cipherSettings = this$0.encryptionManager;
        // The encryption manager may not be set yet; in that case the press changes nothing but is
        // still reported as consumed.
        if (cipherSettings != null) {
            cipherSettings.toggleActivated();
        }
        return true;
    }
}
