package app.controller;

import listeners.BaseListener;

/**
 * Listener notified when the playback state changes.
 */
public interface PlaybackListener extends BaseListener {
    /**
     * Called when the playback state changes.
     *
     * @param state the new playback state
     */
    void onStateChanged(PlaybackState state);
}
