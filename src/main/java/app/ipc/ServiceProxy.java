package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceProxy implements IInterface {
    public static RemoteService.Stub stub;

    public static ServiceProxy instance;

    /** The key monitor system service while NorvivexService runs, and its last queried state. */
    public static monitor.KeyMonitorService service;

    public static Integer state;

    public ServiceProxy() {
    }

    @Override
    public final IBinder asBinder() {
        // No binder backs this object; callers always get null.
        return null;
    }
}
