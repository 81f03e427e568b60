/*
 * Runnable posted on the listener's handler for the disconnected callback; it checks that the
 * outer listener exists and writes one debug log line.
 */
package csm;

import android.util.Log;

import java.util.Objects;

import csm.CsmEventListener.CsmCallback;

public final class DisconnectedRunnable implements Runnable {
    public final CsmCallback owner;

    @Override
    public final void run() {
        Objects.requireNonNull(owner.outer);
        Log.d("CSMLib:CSMEventListener", "CSM Disconnected");
    }

    public DisconnectedRunnable(CsmCallback owner) {
        this.owner = owner;
    }
}
