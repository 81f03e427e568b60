// Stand-in for the channel manager of Sonim's CSM (channel selector) library, which is not published
// on any registry: only the members the project calls. It hands the listener's callback to the CSM
// service; off the device there is no service, so no channel event ever arrives.
package csmchannel;

import android.content.Context;
import android.os.RemoteException;

import aidl.ICsmService;
import csm.CsmEventListener;
import csmservice.CsmChannelService;

public class CsmChannelManager {
    public final ICsmService service;
    public final Context context;
    public final CsmChannelService channelService;
    public CsmEventListener listener;

    public CsmChannelManager(ICsmService service, Context context) {
        this.service = service;
        this.context = context;
        this.channelService = new CsmChannelService(service);
    }

    public void setListener(CsmEventListener listener) {
        this.listener = listener;
        if (service == null || listener == null) {
            return;
        }
        try {
            service.registerCallback(listener.listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
