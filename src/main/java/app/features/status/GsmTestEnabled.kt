/*
 * Returns the GSM test flag from the LWP user properties, read anew on each call.
 */
package app.features.status

class GsmTestEnabled(private val testConfig: LwpSubCategoryFactory) : () -> Boolean {
  override fun invoke(): Boolean = testConfig.lwpUserProperties.enableGsmTest
}
