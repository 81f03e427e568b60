/*
 * A focus listener that ignores every focus change, shared through one instance.
 */
package app.audio;

import android.media.AudioManager;

public final class NoOpFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public static final NoOpFocusListener INSTANCE = new NoOpFocusListener();
    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
