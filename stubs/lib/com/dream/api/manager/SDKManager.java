// Stand-in for the Hytera (com.dream.api) device SDK, which no registry serves: only the members
// the project calls. No Hytera device is present: init binds to nothing and the managers report
// no events.
package com.dream.api.manager;

import android.content.Context;

import com.dream.api.infc.CallManager;
import com.dream.api.infc.CommonManager;

public final class SDKManager {
    private static final CallManager callManager = new CallManager();
    private static final CommonManager commonManager = new CommonManager();

    private SDKManager() {
    }

    public static void init(Context context) {
    }

    public static CallManager getCallManager() {
        return callManager;
    }

    public static CommonManager getCommonManager() {
        return commonManager;
    }
}
