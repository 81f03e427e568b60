/*
 * Forwards SoundPool load-complete callbacks to the main thread. It wraps the sample id and status
 * in a SoundLoadCompleteListener bound to the controller.
 */
package app.audio2;

import android.media.SoundPool;

import app.menu.ColorParser;

import kotlin.jvm.internal.Intrinsics;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final AudioController owner;

    public SoundLoadListener(AudioController audioController) {
        this.owner = audioController;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        AudioController audioController = this.owner;
        Intrinsics.checkNotNullParameter(audioController, "this$0");
        // Only the id and status are passed on; the soundPool argument is dropped.
        ColorParser.runOnMainThread(new SoundLoadCompleteListener(audioController, sampleId, status));
    }
}
