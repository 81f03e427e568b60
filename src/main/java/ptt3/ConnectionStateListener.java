/*
 * Forwards encryption changes from a CipherListener source to the owning PttFragment by starting a
 * PttRefresher for it.
 */
package ptt3;

import app.crypto.CipherListener;
import app.menu.ColorParser;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateListener implements CipherListener {
    public final PttFragment owner;

    public ConnectionStateListener(PttFragment pttFragment) {
        this.owner = pttFragment;
    }

    @Override // app.crypto.CipherListener
    public final void onEncryptionChanged(boolean z8) {
        PttFragment this$0 = this.owner;
        PttFragment.Companion companion = PttFragment.companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The refresh runs in the background, and its errors go to PttRefreshErrorHandler.
        ColorParser.runInBackgroundWithErrorHandler(new PttRefresher(this$0), PttRefreshErrorHandler.INSTANCE);
    }
}
