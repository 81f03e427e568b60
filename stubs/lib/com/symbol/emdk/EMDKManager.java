// Stand-in for the Zebra EMDK, which no registry serves: only the members the project calls.
// No Zebra device is present: the manager request always fails and the listener is never opened.
package com.symbol.emdk;

import android.content.Context;

public final class EMDKManager {
    public interface EMDKListener {
    }

    private EMDKManager() {
    }

    public static EMDKResults getEMDKManager(Context context, EMDKListener listener) {
        return new EMDKResults(EMDKResults.STATUS_CODE.EMDK_NOT_OPENED, "EMDK is not available on this device");
    }
}
