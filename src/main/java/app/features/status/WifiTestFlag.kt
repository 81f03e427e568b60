/*
 * Returns the owner's lwpUserProperties.enableWifiTest value unchanged; the Any? result allows
 * null.
 */
package app.features.status


class WifiTestFlag(private val owner: LwpSubCategoryFactory) : Function0<Any?> {
  override fun invoke(): Any? {
    return owner.lwpUserProperties.enableWifiTest
  }
}
