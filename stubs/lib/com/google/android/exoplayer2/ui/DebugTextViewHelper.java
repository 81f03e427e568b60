// Stand-in for ExoPlayer 2.11 (not served by any registry): only the members the project calls; plays nothing.
package com.google.android.exoplayer2.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class DebugTextViewHelper implements Player.EventListener, Runnable {
    private final SimpleExoPlayer player;
    private final TextView textView;
    private boolean started;

    public DebugTextViewHelper(SimpleExoPlayer player, TextView textView) {
        this.player = player;
        this.textView = textView;
    }

    public final void start() {
        if (started) return;
        started = true;
        player.addListener(this);
        updateAndPost();
    }

    public final void stop() {
        if (!started) return;
        started = false;
        player.removeListener(this);
        if (textView != null) textView.removeCallbacks(this);
    }

    @Override public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) { updateAndPost(); }

    @Override public final void run() { updateAndPost(); }

    protected final void updateAndPost() {
        if (textView == null) return;
        textView.setText("playWhenReady:" + player.getPlayWhenReady() + " playbackState:" + player.getPlaybackState());
        textView.removeCallbacks(this);
        textView.postDelayed(this, 1000);
    }
}
