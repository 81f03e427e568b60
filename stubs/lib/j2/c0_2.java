// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's video player
// wrapper uses: the body of a player's renderer thread for a media source. There is no player
// engine here, so the thread renders nothing and ends at once.
package j2;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class c0_2 implements Runnable {
    public final SimpleExoPlayer player;
    public final Object mediaSource;

    public c0_2(SimpleExoPlayer player, Object mediaSource) {
        this.player = player;
        this.mediaSource = mediaSource;
    }

    @Override
    public void run() {
    }
}
