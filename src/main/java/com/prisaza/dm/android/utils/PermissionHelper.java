/*
 * Wraps Android runtime permission checks: checkPermission picks one of four listener callbacks,
 * and the other helpers request or test a single storage or location permission. Whether a
 * permission was asked for before is kept as a per-permission boolean in a private
 * SharedPreferences file, because the platform alone cannot tell a never-asked permission from a
 * denied one with no rationale due.
 */
package com.prisaza.dm.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    /**
     * Request codes passed to ActivityCompat.requestPermissions; the grant result reaches the
     * activity's onRequestPermissionsResult with the same code.
     */
    public static final int REQUEST_CODE_ACCESS_LOCATION = 489;
    public static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 490;
    public static final int REQUEST_CODE_WRITE_EXTERAL_STORAGE = 628;

    private static final String TAG = "sdk::PermissionUtils";

    private static final String PREFS_FILE_NAME = "preference_permission";
    private static final String PREFS_FIRST_TIME_KEY = "is_app_launched_first_time";

    public static final String[] WRITE_EXTERNAL_STORAGE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public interface PermissionAskListener {
        /* Callback to ask permission */
        void onPermissionRequest();

        /* Callback on denied */
        void onPermissionPreviouslyDenied();

        /* Callback on already granted */
        void onPermissionGranted();

        /* Callback to show dialog when permission disabled */
        void onPermissionDisabled();
    }

    /**
     * Never requests anything itself; onPermissionRequest is the caller's cue to ask. Below API 23
     * it reports granted at once. When the permission is denied, a due rationale wins; otherwise
     * the first call for that permission clears its stored flag and fires onPermissionRequest, and
     * later calls with no rationale due fire onPermissionDisabled.
     */
    public static void checkPermission(final Activity context, final String permission, final PermissionAskListener listener) {

        Log.d(TAG, "checkPermission");

        if (isRuntimePermissionRequired()) {

            if ( ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                    listener.onPermissionPreviouslyDenied();
                    return;
                }
                else {
                    // The flag is cleared before the listener runs, so if the caller never shows
                    // the request, the next call reports the permission as disabled.
                    if (getApplicationLaunchedFirstTime(context, permission)) {

                        Log.d(TAG, "ApplicationLaunchedFirstTime");

                        /* Triggered if Application is Launched First Time */
                        setApplicationLaunchedFirstTime(context, permission);
                        listener.onPermissionRequest();
                        return;
                    }
                    else {
                        /* Triggered if Permission is disabled by User */
                        Log.d(TAG, "onPermissionDisabled");

                        listener.onPermissionDisabled();
                        return;
                    }
                }
            }
            else {
                Log.d(TAG, "Permission already granted");
            }
        }

        listener.onPermissionGranted();
    }

    private static boolean getApplicationLaunchedFirstTime(Activity context) {
        SharedPreferences appPreferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return appPreferences.getBoolean(PREFS_FIRST_TIME_KEY, true);
    }

    private static void setApplicationLaunchedFirstTime(Activity context) {
        SharedPreferences appPreferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
        // make activity to store first time only
        editor.putBoolean(PREFS_FIRST_TIME_KEY, false);
        editor.apply();
    }

    /**
     * The key is the base key plus the permission name, for example
     * is_app_launched_first_time_android.permission.CAMERA, so each permission is tracked
     * separately; a missing key reads as true.
     */
    private static boolean getApplicationLaunchedFirstTime(Activity context, String permission) {
        SharedPreferences appPreferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return appPreferences.getBoolean(PREFS_FIRST_TIME_KEY + "_" + permission, true);
    }

    private static void setApplicationLaunchedFirstTime(Activity context, String permission) {
        SharedPreferences appPreferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // apply writes to disk later, but the in-memory preferences change at once, so an
        // immediate second check already reads false.
        appPreferences.edit().putBoolean(PREFS_FIRST_TIME_KEY + "_" + permission, false).apply();
    }

    /**
     * Shows the system request unconditionally, without the first-time or rationale handling of
     * checkPermission.
     */
    public static void checkWriteExternalStoragePermission(Activity context) {
        ActivityCompat.requestPermissions(context, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERAL_STORAGE);
    }

    public static boolean isWriteExternalStoragePermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkAccessLocationPermission(Activity context) {
        String[] list = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(context, list, REQUEST_CODE_ACCESS_LOCATION);
    }

    public static boolean isAccessLocationPermissionGranted(Context context) {
        String[] list = new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION};
        return ContextCompat.checkSelfPermission(context, list[0]) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkAccessLocationCoarsePermission(Activity context) {
        ActivityCompat.requestPermissions(context, new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
    }

    public static boolean isAccessLocationCoarsePermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isRuntimePermissionRequired() {
        // API level 23 is where runtime permission requests begin; older devices grant permissions
        // at install time.
        return Build.VERSION.SDK_INT >= 23;
    }


}
