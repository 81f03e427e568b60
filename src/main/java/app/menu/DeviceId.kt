/*
 * Returns an empty string unless both CALL_PHONE and READ_PHONE_STATE are granted;
 * checkSelfPermission returns 0 for granted. Above API 28 it returns the ANDROID_ID setting. On
 * API 26 to 28 it returns the IMEI, and below that the telephony device id. Either falls back to
 * ANDROID_ID when the value is null.
 */
package app.menu

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

@SuppressLint("HardwareIds")
fun getDeviceId2(context: Context): String {
    return if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != 0 ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0
    ) {
        ""
    } else if (Build.VERSION.SDK_INT > 28) {
        Settings.Secure.getString(context.contentResolver, "android_id")
    } else if (Build.VERSION.SDK_INT >= 26) {
        (context.getSystemService("phone") as TelephonyManager).getImei() ?: Settings.Secure.getString(
            context.contentResolver, "android_id")
    } else {
        (context.getSystemService("phone") as TelephonyManager).getDeviceId() ?: Settings.Secure.getString(
            context.contentResolver, "android_id")
    }
}
