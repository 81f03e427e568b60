/*
 * Returns the current user's isAllowIsl() config result, read through ConfigHelper each time the
 * function runs.
 */
package app.features.status

import app.config.ConfigHelper

class ConfigEnabledFlag(private val owner: FeatureStatusFactory) : Function0<Any> {
  override fun invoke(): Any {
    return with(ConfigHelper) { owner.userManager.getCurrentUser().isAllowIsl() }
  }
}
