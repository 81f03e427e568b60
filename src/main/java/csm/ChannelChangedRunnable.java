/*
 * Runnable posted on the listener's handler that passes a channel change to
 * CsmEventListener.onChannelChanged, which logs the new channel number.
 */
package csm;

import csm.CsmEventListener.CsmCallback;

public final class ChannelChangedRunnable implements Runnable {
    public final CsmCallback owner;
    public final int channel;

    public ChannelChangedRunnable(CsmCallback owner, int channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void run() {
        owner.outer.onChannelChanged(channel);
    }
}
