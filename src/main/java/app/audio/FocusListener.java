/*
 * Plays a short sound resource, chosen by the owning registrar's silenceResId, each time audio
 * focus is gained (focusChange 1 is AudioManager.AUDIOFOCUS_GAIN). A new MediaPlayer is made for
 * every such event. The shared release-on-completion listener then frees it when playback ends.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final Context context;
    public final MediaButtonRegistrar owner;

    public FocusListener(Context context, MediaButtonRegistrar owner) {
        this.context = context;
        this.owner = owner;
    }
    @Override
    public final void onAudioFocusChange(int focusChange) {
        Context context = this.context;
        MediaButtonRegistrar mediaButtonRegistrar = this.owner;
        // Both checks throw if the listener was built with a null context or owner.
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(mediaButtonRegistrar, "this$0");
        // On focus gain, play the silence sound once.
        if (focusChange == 1) {
            // MediaPlayer.create returns null when the resource can't be prepared. Both later
            // steps are then skipped, so a failed load plays nothing and throws nothing.
            MediaPlayer create = MediaPlayer.create(context, mediaButtonRegistrar.silenceResId);
            if (create != null) {
                create.setOnCompletionListener(ReleaseOnCompletionListener.INSTANCE);
            }
            if (create != null) {
                create.start();
            }
        }
    }
}
