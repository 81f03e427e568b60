// Stand-in for the Samsung Knox SDK, which no registry serves: only the members the project calls.
// No Knox device is present, so no hard key can be mapped: the call is refused as it is on a
// device without a Knox licence.
package com.samsung.android.knox.custom;

public final class SystemManager {
    SystemManager() {
    }

    public int setHardKeyIntentState(int keyReportType, int keyCode, int intentType, int state) {
        throw new SecurityException("Knox is not available on this device");
    }
}
