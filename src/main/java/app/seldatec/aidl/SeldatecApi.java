/*
 * Client side of a binder service that reports a version and hands out an AppButtonManager. Each
 * proxy call obtains a request and a reply parcel, writes the interface token and sends a
 * transaction code. It then rethrows a remote exception through readException and reads the
 * result. Both parcels are recycled in finally, so they are released even when transact throws.
 */
package app.seldatec.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SeldatecApi extends IInterface {

  int getVersion() throws RemoteException;

  AppButtonManager getAppButtonManager() throws RemoteException;

  abstract class SeldatecApiStub extends Binder implements SeldatecApi {

    public static final int NO_FLAGS = 0;

    public static final class SeldatecApiProxy implements SeldatecApi {

      public IBinder remoteBinder;

      public SeldatecApiProxy(IBinder remoteBinder) {
        this.remoteBinder = remoteBinder;
      }

      @Override
      public int getVersion() throws RemoteException {
        int _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.panasonic.seldatec.android.contract.ISeldatecApi");
          remoteBinder.transact(1, _data, _reply, NO_FLAGS);
          _reply.readException();
          // The version is the raw int from the reply, with no range check.
          _result = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public AppButtonManager getAppButtonManager() throws RemoteException {
        AppButtonManager _result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.panasonic.seldatec.android.contract.ISeldatecApi");
          remoteBinder.transact(4, _data, _reply, NO_FLAGS);
          _reply.readException();
          // A null binder in the reply gives a null manager. Otherwise a local implementation
          // found under the manager's token is returned directly, and a remote one is wrapped in a
          // new proxy.
          IBinder _remoteBinder = _reply.readStrongBinder();
          int appButtonFlags = AppButtonManager.AppButtonManagerStub.NO_FLAGS;
          if (_remoteBinder == null) {
            _result = null;
          } else {
            IInterface iinPlugin = _remoteBinder.queryLocalInterface("com.panasonic.seldatec.android.contract.IAppButtonManager");
            _result = iinPlugin == null || !(iinPlugin instanceof AppButtonManager) ?
                    new AppButtonManager.AppButtonManagerStub.AppButtonManagerProxy(_remoteBinder) :
                    (AppButtonManager) iinPlugin;
          }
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
