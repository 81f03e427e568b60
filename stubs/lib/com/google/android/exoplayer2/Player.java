// Stand-in for ExoPlayer 2.11 (not served by any registry): only the members the project calls; plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {}
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onSeekProcessed() {}
    }

    void addListener(EventListener listener);
    void removeListener(EventListener listener);
    int getPlaybackState();
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    void setRepeatMode(int repeatMode);
    int getRepeatMode();
    void setPlaybackParameters(PlaybackParameters playbackParameters);
    int getRendererCount();
    int getRendererType(int index);
    void release();
}
