/*
 * Playback listener that copies the requested flag from each new PTT state into the view model's
 * _pttActive value, so observers see whether PTT is requested.
 */
package app.broadcast2;

import app.controller.PlaybackListener;
import app.controller.PlaybackState;
import app.controller.PttManager.PttStateView;
import kotlin.jvm.internal.Intrinsics;

public final class StateForwarder implements PlaybackListener {
    public final BroadcastCallViewModel owner;

    public StateForwarder(BroadcastCallViewModel broadcastCallViewModel) {
        this.owner = broadcastCallViewModel;
    }

    @Override // app.controller.PlaybackListener
    public final void onStateChanged(PlaybackState playbackState) {
        BroadcastCallViewModel broadcastCallViewModel = this.owner;
        Intrinsics.checkNotNullParameter(broadcastCallViewModel, "this$0");
        // The state is cast to PttStateView. Any other PlaybackState implementation throws
        // ClassCastException here.
        broadcastCallViewModel._pttActive.setValue(((PttStateView) playbackState).owner.requested);
    }
}
