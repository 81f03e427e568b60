/*
 * Releases a MediaPlayer when its playback completes, through one shared instance, so one-shot
 * players free their native resources.
 */
package app.audio;

import android.media.MediaPlayer;

public final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final ReleaseOnCompletionListener INSTANCE = new ReleaseOnCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
