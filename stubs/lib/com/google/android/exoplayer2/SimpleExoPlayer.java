// Stand-in for ExoPlayer 2.11 (not served by any registry): only the members the project calls; plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Has no renderers: a prepared source ends at once (STATE_ENDED), since nothing can be decoded.
 */
public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private AudioAttributes audioAttributes;
    private float audioVolume = 1f;
    private MediaSource mediaSource;
    private ExoPlaybackException playbackError;
    /** The renderer thread the app's video player wrapper starts for this player (j2.c0_2). */
    public Thread G;

    @Override public void addListener(EventListener listener) { listeners.add(listener); }
    @Override public void removeListener(EventListener listener) { listeners.remove(listener); }
    public void addAnalyticsListener(AnalyticsListener listener) { analyticsListeners.add(listener); }
    public void removeAnalyticsListener(AnalyticsListener listener) { analyticsListeners.remove(listener); }

    @Override public int getPlaybackState() { return playbackState; }
    public ExoPlaybackException getPlaybackError() { return playbackError; }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override public boolean getPlayWhenReady() { return playWhenReady; }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override public int getRepeatMode() { return repeatMode; }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public PlaybackParameters getPlaybackParameters() { return playbackParameters; }

    public void setAudioAttributes(AudioAttributes audioAttributes) { this.audioAttributes = audioAttributes; }
    public AudioAttributes getAudioAttributes() { return audioAttributes; }

    public void setVolume(float audioVolume) { this.audioVolume = Math.max(0f, Math.min(1f, audioVolume)); }
    public float getVolume() { return audioVolume; }

    @Override public int getRendererCount() { return 0; }

    @Override
    public int getRendererType(int index) {
        throw new IndexOutOfBoundsException("no renderer " + index);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        playbackError = null;
        setPlaybackState(STATE_ENDED);
    }

    public void retry() {
        if (mediaSource != null && (playbackError != null || playbackState == STATE_IDLE)) {
            prepare(mediaSource, false, false);
        }
    }

    /** Nothing is ever decoded, so the duration is unknown (C.TIME_UNSET). */
    public long getDuration() { return Long.MIN_VALUE + 1; }

    public long getCurrentPosition() { return 0L; }

    @Override
    public void release() {
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
        analyticsListeners.clear();
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }
}
