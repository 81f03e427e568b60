/*
 * Client side of a binder interface with the single boolean query isEnabled. The nested proxy
 * sends the call over the remote binder it wraps, and the stub only supplies the flags constant.
 */
package app.seldatec.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppButtonManager extends IInterface {
  boolean isEnabled() throws RemoteException;

  abstract class AppButtonManagerStub extends Binder implements AppButtonManager {

    public static final int NO_FLAGS = 0;

    public static final class AppButtonManagerProxy implements AppButtonManager {

      public IBinder remoteBinder;

      public AppButtonManagerProxy(IBinder remoteBinder) {
        this.remoteBinder = remoteBinder;
      }

      @Override
      public boolean isEnabled() throws RemoteException {
        boolean _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          // The token written first names the interface to the remote side. readException rethrows
          // a remote failure before the int is read, and any nonzero int means true.
          _data.writeInterfaceToken("com.panasonic.seldatec.android.contract.IAppButtonManager");
          remoteBinder.transact(2, _data, _reply, NO_FLAGS);
          _reply.readException();
          _result = 0 != _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public IBinder asBinder() {
        return remoteBinder;
      }
    }
  }
}
