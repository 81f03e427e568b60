/*
 * Reports the periodic check as enabled only when the property is exactly true, read fresh each
 * call.
 */
package app.features.status

class PeriodicCheckEnabled(private val testConfig: LwpSubCategoryFactory) : () -> Boolean {
  override fun invoke(): Boolean = testConfig.lwpUserProperties.periodicCheckEnabled == true
}
