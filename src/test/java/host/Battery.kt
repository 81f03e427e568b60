package host

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import org.robolectric.Shadows.shadowOf

/**
 * The device's battery state as the system broadcasts it (sticky ACTION_BATTERY_CHANGED, which a
 * device always has and Robolectric has not): level percent, discharging, or charging on the
 * charger plugged (a BatteryManager.BATTERY_PLUGGED_* type). The system holds the
 * permissions the app's battery receivers ask of their sender (WAKE_LOCK, the app's own
 * BROADCASTS.TO_FLEX); here the app sends it, so it is given them.
 */
fun StartedApp.batteryAt(level: Int, plugged: Int = 0) {
    shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK, "com.norvivex.flex.BROADCASTS.TO_FLEX")
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, if (plugged == 0) BatteryManager.BATTERY_STATUS_DISCHARGING else BatteryManager.BATTERY_STATUS_CHARGING)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
}
