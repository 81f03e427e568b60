package app.connection;

import app.audio2.SoundControl;
import app.playback.PlaybackSource;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Replays stored audio when the connection is lost. It checks no licence: its listeners publish
 * whether the connection is lost (ConnectionStateListener) and whether playback is unmuted
 * (MuteStateListener); a replay plays currentAudio through audioManager and stays pending until
 * the player stops (PlaybackListener). activeSubject and pendingSubject together gate a new replay.
 */
public final class LicenseCheckInteractor {
    public final SoundControl audioManager;
    public final PlaybackSource currentAudio;
    /** True while the connection is lost, disconnected, waiting to reconnect or logged out. */
    public final BehaviorSubject<Boolean> requestSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    /** False while playback is muted. */
    public final BehaviorSubject<Boolean> playingSubject = BehaviorSubject.createDefault(Boolean.TRUE);
    /** Set by its owner; while true no replay starts. */
    public final BehaviorSubject<Boolean> activeSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    /** True from the start of a replay until the player stops it. */
    public final BehaviorSubject<Boolean> pendingSubject = BehaviorSubject.createDefault(Boolean.FALSE);

    public LicenseCheckInteractor(SoundControl audioManager, PlaybackSource currentAudio) {
        this.audioManager = audioManager;
        this.currentAudio = currentAudio;
    }
}
