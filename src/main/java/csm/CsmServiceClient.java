/*
 * Client for one system service. The constructor looks the service up and registers this app with
 * it, using a Binder token and the package name. Only if that lookup yields a proxy does it also
 * listen for two connection-state broadcasts, and each broadcast reporting a connected state
 * repeats the lookup and registration. csmService holds the proxy or null, and
 * yellowAsUrgentCallRequest returns without doing anything while it is null.
 */
package csm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import aidl.ICsmService;

import sonim.CsmReadyCallback;
import app.crash2.SonimKeyReceiver;

public final class CsmServiceClient {
    public static CsmServiceClient instance;
    public final BroadcastReceiver receiver;
    public final Context context;
    public ICsmService csmService;
    /**
     * Holds the last state from a connection broadcast; a broadcast without the state extra counts
     * as connected.
     */
    public boolean connected;
    /**
     * Token passed to registerClient, so the service sees the same Binder on every registration
     * from this client.
     */
    public final Binder binder;
    public CsmReadyCallback callback;

    public CsmServiceClient(Context context, CsmReadyCallback callback) {
        this.connected = false;
        this.callback = null;
        this.binder = new Binder();
        final IntentFilter intentFilter = new IntentFilter("csm_system_service_connection_state");
        final IntentFilter intentFilter2 = new IntentFilter("spcc_system_service_connection_state");
        this.receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    connected = intent.getBooleanExtra("state", true);
                    CsmServiceClient csmServiceClient = CsmServiceClient.this;
                    // Every broadcast reporting a connected state repeats the lookup and
                    // registration, even if a proxy already exists.
                    if (csmServiceClient.connected) {
                        csmServiceClient.connectService();
                    }
                    CsmServiceClient service = CsmServiceClient.this;
                    if (service.callback != null && service.csmService != null) {
                        SonimKeyReceiver.ReceiverMonitor monitor = SonimKeyReceiver.ReceiverMonitor;
                    }
                }
            }
        };
        this.context = context;
        this.callback = callback;
        Log.v("CSMLib", "Loaded CSM Lib. VersionName:1.1.3");
        // The lookup runs before the receivers are registered, so a failed first lookup leaves the
        // client with no broadcast receivers.
        connectService();
        if (this.csmService != null) {
            context.registerReceiver(this.receiver, intentFilter);
            context.registerReceiver(this.receiver, intentFilter2);
        }
    }

    public final void connectService() {
        IBinder binder;
        try {
            Log.v("CSMLib", "initCSMService");
            // On API 29 and above the binder stays null; asInterface then returns null and
            // csmService stays null.
            if (Build.VERSION.SDK_INT >= 29) {
                binder = null;
            } else {
                binder = (IBinder) context.getSystemService("csmsystemservice");
            }
            this.csmService = ICsmService.Stub.asInterface(binder);
            ICsmService service = this.csmService;
            if (service != null) {
                service.registerClient(this.binder, this.context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the CSM service to take the yellow key as an urgent call request. Without a connected
     * service nothing is sent.
     */
    public final void yellowAsUrgentCallRequest() {
        ICsmService service = this.csmService;
        if (service == null) {
            return;
        }
        try {
            service.yellowAsUrgentCallRequest(this.context.getPackageName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
