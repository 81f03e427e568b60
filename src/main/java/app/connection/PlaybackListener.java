package app.connection;

import app.playback.PlayHistoryListener;
import app.playback.PlaybackSource;

/**
 * Follows one replay of the interactor's stored audio: when the player stops, the replay is no
 * longer pending. Progress callbacks change nothing.
 */
public final class PlaybackListener implements PlayHistoryListener {
    public final LicenseCheckInteractor owner;

    public PlaybackListener(LicenseCheckInteractor licenseCheckInteractor) {
        this.owner = licenseCheckInteractor;
    }

    @Override
    public void onPlayed(PlaybackSource session) {
    }

    @Override
    public void onStopped(PlaybackSource session) {
        owner.pendingSubject.onNext(Boolean.FALSE);
    }
}
