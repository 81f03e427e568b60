// Stand-in for the channel service of Sonim's CSM (channel selector) library, which is not published
// on any registry: only the call the project makes. Without a CSM service it throws RemoteException.
package csmservice;

import android.os.RemoteException;

import aidl.ICsmService;

public class CsmChannelService {
    private final ICsmService service;

    public CsmChannelService(ICsmService service) {
        this.service = service;
    }

    /** The knob's current channel as the CSM service reports it. */
    public int getCurrentChannel() throws RemoteException {
        if (service == null) {
            throw new RemoteException("no CSM service");
        }
        return service.getCurrentChannel();
    }
}
