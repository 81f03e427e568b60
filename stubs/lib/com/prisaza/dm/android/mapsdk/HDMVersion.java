// Stand-in for the prisaza indoor map SDK's HDMVersion (vendor SDK, not served by any registry):
// the SDK version (2.3.7) and whether a map package can be shown with it.
package com.prisaza.dm.android.mapsdk;

import android.text.TextUtils;

import com.prisaza.dm.android.utils.DeepMap;

public class HDMVersion {
    public static final String SDK_VERSION = "2.3.7";

    /** True when the map names no SDK version or one not newer than this SDK's. */
    public static boolean isSDKCompatible(DeepMap deepMap) {
        if (TextUtils.isEmpty(deepMap.targetSDKVersion)) {
            return true;
        }
        String[] target = deepMap.targetSDKVersion.split("\\.");
        String[] sdk = SDK_VERSION.split("\\.");
        for (int i = 0; i < Math.max(target.length, sdk.length); i++) {
            int t = i < target.length ? parse(target[i]) : 0;
            int s = i < sdk.length ? parse(sdk[i]) : 0;
            if (t != s) {
                return t < s;
            }
        }
        return true;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
