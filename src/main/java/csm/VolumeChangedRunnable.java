/*
 * Runnable posted on the listener's handler that carries the volume from the service callback;
 * running it checks that the outer listener exists and logs the volume.
 */
package csm;

import android.util.Log;

import java.util.Objects;

import csm.CsmEventListener.CsmCallback;

public final class VolumeChangedRunnable implements Runnable {
    public final CsmCallback owner;
    /**
     * Copied when the callback arrives, so the logged value is the one the service reported.
     */
    public final int volume;

    @Override
    public final void run() {
        CsmEventListener listener = owner.outer;
        int volume = this.volume;
        Objects.requireNonNull(listener);
        Log.d("CSMLib:CSMEventListener", "CSM volume changed " + volume);
    }

    public VolumeChangedRunnable(CsmCallback owner, int volume) {
        this.owner = owner;
        this.volume = volume;
    }
}
