// Stand-in for the Samsung Knox SDK, which no registry serves: only the members the project calls.
// No Knox device is present: an activation request goes nowhere, so no licence status is ever
// broadcast and no licence is granted.
package com.samsung.android.knox.license;

import android.content.Context;

public final class KnoxEnterpriseLicenseManager {
    private static KnoxEnterpriseLicenseManager instance;

    private KnoxEnterpriseLicenseManager() {
    }

    public static synchronized KnoxEnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) {
            instance = new KnoxEnterpriseLicenseManager();
        }
        return instance;
    }

    public void activateLicense(String licenseKey) {
    }
}
