/*
 * Reports the battery level monitor as enabled only when its property is exactly true, read fresh
 * on each call.
 */
package app.features.status

class BatteryLevelMonitorEnabled(private val testConfig: LwpSubCategoryFactory) : () -> Boolean {
  override fun invoke(): Boolean = testConfig.lwpUserProperties.batteryLevelMonitor == true
}
