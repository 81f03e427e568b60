/*
 * Reads the charge percentage and the plug state from the extras of a battery-changed intent.
 */
package app.battery

import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class BatteryHelper(val context: Context) {

    @Suppress("MemberVisibilityCanBePrivate")
    fun getBatteryLevel(batteryIntent: Intent): Int {
        val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // The level is divided by the scale as a float, then truncated; for example, level 37 with
        // scale 50 gives 3700 / 50.0 = 74.
        return (level * 100 / scale.toFloat()).toInt()
    }

    fun isPlugged(batteryIntent: Intent): Boolean {
        val plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // Any other value, including the -1 default for a missing extra, counts as unplugged.
        return when (plugged) {
            BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_USB,
            BatteryManager.BATTERY_PLUGGED_WIRELESS ->
                true

            else -> false
        }
    }
}
