/*
 * Runnable posted on the listener's handler for a channel-on callback; it checks that the outer
 * listener exists and writes one debug log line.
 */
package csm;

import android.util.Log;

import java.util.Objects;

import csm.CsmEventListener.CsmCallback;

public final class ChannelOnRunnable implements Runnable {
    public final CsmCallback owner;

    @Override
    public final void run() {
        Objects.requireNonNull(owner.outer);
        Log.d("CSMLib:CSMEventListener", "CSM Channel ON");
    }

    public ChannelOnRunnable(CsmCallback owner) {
        this.owner = owner;
    }
}
