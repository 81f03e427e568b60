/*
 * Forwards encryption changes to the owning PttFragment2 by running a PttStateRefresher in the
 * background, with CrashReporter handling its errors.
 */
package ptt3;

import app.crypto.CipherListener;
import app.menu.ColorParser;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceStateListener implements CipherListener {
    public final PttFragment2 owner;

    public ServiceStateListener(PttFragment2 pttFragment2) {
        this.owner = pttFragment2;
    }

    @Override // app.crypto.CipherListener
    public final void onEncryptionChanged(boolean z8) {
        PttFragment2 this$0 = this.owner;
        String str = PttFragment2.TAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ColorParser.runInBackgroundWithErrorHandler(new PttStateRefresher(this$0), CrashReporter.INSTANCE);
    }
}
