/*
 * Runnable posted on the listener's handler for the service's connected callback; running it
 * checks that the outer listener exists and writes one debug log line.
 */
package csm;

import android.util.Log;

import java.util.Objects;

import aidl.CsmConnection;

import csm.CsmEventListener.CsmCallback;

public final class ConnectedRunnable implements Runnable {
    public final CsmCallback owner;

    @Override
    public final void run() {
        Objects.requireNonNull(owner.outer);
        Log.d("CSMLib:CSMEventListener", "CSM Connected");
    }

    public ConnectedRunnable(CsmCallback owner, CsmConnection connection) {
        this.owner = owner;
    }
}
