// Stand-in for the Panasonic Seldatec device API, which no registry serves: only the members the
// project calls. No Panasonic device is present: initialize binds to no service and never calls
// the listener back.
package com.panasonic.seldatec.android.api;

import android.content.Context;

public final class SeldatecApi {
    private static Object listener;

    private SeldatecApi() {
    }

    public static synchronized void initialize(Context context, Object initListener) {
        listener = initListener;
    }

    public static synchronized void destroy() {
        listener = null;
    }
}
