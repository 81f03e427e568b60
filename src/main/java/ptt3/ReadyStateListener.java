/*
 * Passes playback state changes to the owning PttFragment by scheduling a PttRefreshAction built
 * from the fragment and the new state.
 */
package ptt3;

import app.controller.PlaybackListener;
import app.controller.PlaybackState;
import app.menu.ColorParser;
import kotlin.jvm.internal.Intrinsics;

public final class ReadyStateListener implements PlaybackListener {
    public final PttFragment owner;

    public ReadyStateListener(PttFragment pttFragment) {
        this.owner = pttFragment;
    }

    @Override // app.controller.PlaybackListener
    public final void onStateChanged(PlaybackState state) {
        PttFragment this$0 = this.owner;
        PttFragment.Companion companion = PttFragment.companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Both the fragment and the state must be non-null; a null state throws here before
        // anything is scheduled.
        Intrinsics.checkNotNullParameter(state, "state");
        // The refresh runs off the calling thread, and its errors go to PlaybackRefreshErrorHandler.
        ColorParser.runInBackgroundWithErrorHandler(new PttRefreshAction(this$0, state), PlaybackRefreshErrorHandler.INSTANCE);
    }
}
