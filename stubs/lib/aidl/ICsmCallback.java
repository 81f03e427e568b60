// Stand-in for the callback interface of the vendor CSM (channel selector) service AIDL, which is
// not published on any registry. Only the events the project's listener handles are declared.
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ICsmCallback extends IInterface {
    void onConnected(CsmConnection connection);

    void onDisconnected();

    void onChannelChanged(int channel);

    void onChannelOn();

    void onChannelOff();

    void onVolumeChanged(int volume);

    /** Local binder side of the callback, as the AIDL compiler would generate it. */
    abstract class Stub extends Binder implements ICsmCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
