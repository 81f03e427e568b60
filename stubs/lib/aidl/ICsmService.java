// Stand-in for the service interface of the vendor CSM (channel selector) service AIDL, which is
// not published on any registry. Only the calls the project makes are declared. No CSM service exists
// off the device, so asInterface finds nothing to talk to unless the binder is a local one.
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICsmService extends IInterface {
    void registerClient(IBinder token, String packageName) throws RemoteException;

    void registerCallback(ICsmCallback callback) throws RemoteException;

    int getCurrentChannel() throws RemoteException;

    void yellowAsUrgentCallRequest(String packageName) throws RemoteException;

    /** Binder side of the service; only the lookup the client calls. */
    abstract class Stub extends Binder implements ICsmService {
        private static final String DESCRIPTOR = "aidl.ICsmService";

        /**
         * The local implementation behind binder, or null: there is no remote proxy, since the
         * vendor service's transactions are not known here.
         */
        public static ICsmService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICsmService ? (ICsmService) local : null;
        }
    }
}
