package app.connect

import app.battery.BatteryMonitor

/**
 * Each call returns a new BatteryMonitor. Nothing is shared between calls.
 */
object NewStoreFactory : () -> Any {
    override fun invoke(): Any {
        return BatteryMonitor()
    }
}
