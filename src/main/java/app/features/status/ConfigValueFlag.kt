/*
 * Returns the current user's isAmbianceListeningNotify() config result, read through ConfigHelper
 * each time the function is invoked.
 */
package app.features.status

import app.config.ConfigHelper

internal class ConfigValueFlag(private val owner: RemoteControlCategory) : Function0<Any> {
  override fun invoke(): Any {
    return with(ConfigHelper) { owner.userManager.getCurrentUser().isAmbianceListeningNotify() }
  }
}
