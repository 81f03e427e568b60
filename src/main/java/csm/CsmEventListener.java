/*
 * Receives service callbacks through the CsmCallback binder stub and moves each one onto the
 * handler, so every event is handled by a small Runnable on the handler's thread instead of the
 * binder thread that delivered it. Channel changes reach onChannelChanged, which is public and can
 * be overridden. The other events only write debug log lines.
 */
package csm;

import android.annotation.SuppressLint;
import android.util.Log;

import aidl.CsmConnection;
import aidl.ICsmCallback;

public class CsmEventListener {
    /**
     * This is the stub to hand to the service; every callback it receives posts back to this
     * listener's handler.
     */
    public CsmCallback listener = new CsmCallback();
    @SuppressLint("HandlerLeak")
    public EventHandler handler = new EventHandler();

    public void onChannelChanged(int i) {
        Log.d("CSMLib:CSMEventListener", "CSM Channel changed " + i);
    }

    // Callback stub handed to the CSM service; the posted runnables reach this listener through it
    public class CsmCallback extends ICsmCallback.Stub {
        public final CsmEventListener outer = CsmEventListener.this;

        @Override
        public void onConnected(CsmConnection connection) {
            outer.handler.post(new ConnectedRunnable(this, connection));
        }

        @Override
        public void onDisconnected() {
            outer.handler.post(new DisconnectedRunnable(this));
        }

        @Override
        public void onChannelChanged(int channel) {
            outer.handler.post(new ChannelChangedRunnable(this, channel));
        }

        @Override
        public void onChannelOn() {
            outer.handler.post(new ChannelOnRunnable(this));
        }

        @Override
        public void onChannelOff() {
            outer.handler.post(new ChannelOffRunnable(this));
        }

        @Override
        public void onVolumeChanged(int volume) {
            outer.handler.post(new VolumeChangedRunnable(this, volume));
        }
    }
}
