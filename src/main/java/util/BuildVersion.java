package util;

import android.os.Build;

public final class BuildVersion {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * True when the device's API level is equal to or above sdkInt.
     */
    public static final boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * Runs block only on API 26 (Oreo) or later, where notification channels exist.
     */
    public static void runOnOreo(kotlin.jvm.functions.Function0<?> block) {
        if (isSdkAtLeast(26)) {
            block.invoke();
        }
    }
}
