/*
 * On each timer tick, raises a stream's volume along a linear ramp. The ramp runs from the
 * controller's volumeRampStart to volumeRampEnd, in elapsedRealtime milliseconds, scaled to the
 * stream's maximum volume. The new level goes through setStreamVolumeSafe with no UI flags.
 */
package app.audio2;

import android.media.AudioManager;
import android.os.SystemClock;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class VolumeRampConsumer implements Consumer {
    public final AudioController owner;
    public final int streamType;
    public final AudioManager audioManager;

    public VolumeRampConsumer(AudioController audioController, AudioManager audioManager, int streamType) {
        this.owner = audioController;
        this.audioManager = audioManager;
        this.streamType = streamType;
    }
    @Override
    public final void accept(Object obj) {
        AudioController audioController = this.owner;
        AudioManager audioManager = this.audioManager;
        int streamType = this.streamType;
        Long l = (Long) obj;
        Intrinsics.checkNotNullParameter(audioController, "this$0");
        Intrinsics.checkNotNullParameter(audioManager, "$aMgr");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long rampStart = audioController.volumeRampStart;
        // Elapsed time is multiplied by the maximum before dividing, keeping integer precision.
        // Example: start 1000, end 3000, now 2000, max 15 gives 1000*15/2000 = 7.
        long scaledElapsed = (elapsedRealtime - rampStart) * audioManager.getStreamMaxVolume(streamType);
        long rampDuration = audioController.volumeRampEnd - rampStart;
        // Clamping to 1 avoids division by zero when the end is not after the start.
        if (rampDuration < 1) {
            rampDuration = 1;
        }
        // Raise the volume linearly over the ramp, never below the current level.
        audioController.setStreamVolumeSafe(streamType, (int) Math.max(audioManager.getStreamVolume(streamType), scaledElapsed / rampDuration), 0);
    }
}
