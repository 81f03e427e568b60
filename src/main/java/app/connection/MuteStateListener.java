/*
 * Playback listener for the license-check interactor: on each state change it pushes false into
 * playingSubject when the PTT owner is blocked, and true otherwise.
 */
package app.connection;

import app.controller.PlaybackListener;
import app.controller.PlaybackState;
import app.controller.PttManager.PttStateView;
import kotlin.jvm.internal.Intrinsics;

public final class MuteStateListener implements PlaybackListener {
    public final LicenseCheckInteractor owner;

    public MuteStateListener(LicenseCheckInteractor licenseCheckInteractor) {
        this.owner = licenseCheckInteractor;
    }

    @Override
    public final void onStateChanged(PlaybackState playbackState) {
        boolean playing = true;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // The cast assumes that every PlaybackState delivered here is a PttStateView; any other
        // type throws ClassCastException.
        PttStateView pttStateView = (PttStateView) playbackState;
        if (pttStateView.owner.blocked) {
            playing = false;
        }
        this.owner.playingSubject.onNext(Boolean.valueOf(playing));
    }
}
