/*
 * Returns the GPS test flag from the LWP user properties, read anew on each call.
 */
package app.features.status

class GpsTestEnabled(private val testConfig: LwpSubCategoryFactory) : () -> Boolean {
  override fun invoke(): Boolean = testConfig.lwpUserProperties.enableGpsTest
}
