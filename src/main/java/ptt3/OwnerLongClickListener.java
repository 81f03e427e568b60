/*
 * Toggles the owning PttFragment2's encryption setting on a long press and always consumes the
 * press.
 */
package ptt3;

import android.view.View;

import app.crypto.CipherSettings;
import kotlin.jvm.internal.Intrinsics;

public final class OwnerLongClickListener implements View.OnLongClickListener {
    public final PttFragment2 owner;

    public OwnerLongClickListener(PttFragment2 pttFragment2) {
        this.owner = pttFragment2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PttFragment2 this$0 = this.owner;
        String str = PttFragment2.TAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CipherSettings cipherSettings = this$0.encryptionManager;
        // This throws when the encryption manager is unset, so the fragment must have one before a
        // long press can arrive.
        Intrinsics.checkNotNull(cipherSettings);
        cipherSettings.toggleActivated();
        return true;
    }
}
