/*
 * Notified by PlayHistoryThread as playback advances and when a session's audio ends.
 */
package app.playback;

public interface PlayHistoryListener {

    void onPlayed(PlaybackSource session);

    void onStopped(PlaybackSource session);
}
