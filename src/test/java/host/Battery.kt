package host

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import org.robolectric.Shadows.shadowOf

/**
 * The device's battery state as the system broadcasts it (sticky ACTION_BATTERY_CHANGED, which a
 * device always has and Robolectric has not): level percent, discharging. The system holds the
 * permissions the app's battery receivers ask of their sender (WAKE_LOCK, the app's own
 * BROADCASTS.TO_FLEX); here the app sends it, so it is given them.
 */
fun StartedApp.batteryAt(level: Int) {
    shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK, "com.norvivex.flex.BROADCASTS.TO_FLEX")
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
}
