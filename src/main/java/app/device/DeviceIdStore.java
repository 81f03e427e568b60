/*
 * Keeps process-wide mutable state for a device identifier: a settings key, two identifier strings
 * that start empty, and a preferences editor that starts null until assigned.
 */
package app.device;

import android.content.SharedPreferences;

public final class DeviceIdStore {
    public static String cachedId;
    public static String deviceId;
    public static SharedPreferences.Editor editor;
    public static String idSettingKey;

    static {
        idSettingKey = "android_id";
        deviceId = "";
        cachedId = "";
    }
}
