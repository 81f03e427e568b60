package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The app's remote service interface in the shape AIDL gives it: Stub is the binder that the
 * service side extends and hands out.
 */
public interface RemoteService extends IInterface {

    abstract class Stub extends Binder implements RemoteService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
