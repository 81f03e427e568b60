/*
 * Listens for battery-change broadcasts as a DetectorBase. The receiver is built once, here, from
 * the settings, listener and helper. Building it already runs its first battery check, before
 * start is called. start registers the receiver and stop unregisters it, so the unregister only
 * succeeds after a start.
 */
package app.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import detectors.DetectorBase
import detectors.EmergencyListener
import settings.BatterySettings

class BatteryDetector(private val context: Context,
                      settings: BatterySettings,
                      emergencyService: EmergencyListener,
                      batteryHelper: BatteryHelper) : DetectorBase() {
    init {
        debug { "BatteryDetector hash=${hashCode()}" }
    }

    private val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

    private val receiver: BroadcastReceiver = BatteryReceiver(emergencyService, settings, batteryHelper)

    override fun start() {
        // The WAKE_LOCK argument is a broadcaster permission, so only senders holding it reach the
        // receiver.
        context.registerReceiver(receiver, filter, android.Manifest.permission.WAKE_LOCK, null)
    }

    override fun stop() {
        // unregisterReceiver throws if the receiver is not registered. The catch logs that case,
        // so calling stop without start, or twice, does not propagate.
        try {
            context.unregisterReceiver(receiver)
        } catch (ignore: Exception) {
            printStackTrace(ignore)
        }
    }
}
