/*
 * Passes playback state changes to the owning PttFragment2 by dispatching a PttStateDispatch built
 * from the fragment and the new state.
 */
package ptt3;

import app.controller.PlaybackListener;
import app.controller.PlaybackState;
import app.menu.ColorParser;
import kotlin.jvm.internal.Intrinsics;

public final class StateChangeListener implements PlaybackListener {
    public final PttFragment2 owner;

    public StateChangeListener(PttFragment2 pttFragment2) {
        this.owner = pttFragment2;
    }

    @Override // app.controller.PlaybackListener
    public final void onStateChanged(PlaybackState state) {
        PttFragment2 this$0 = this.owner;
        String str = PttFragment2.TAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null state throws here, so nothing is dispatched for it.
        Intrinsics.checkNotNullParameter(state, "state");
        // Dispatch runs in the background, and failures are routed to StateDispatchCrashReporter.
        ColorParser.runInBackgroundWithErrorHandler(new PttStateDispatch(this$0, state), StateDispatchCrashReporter.INSTANCE);
    }
}
