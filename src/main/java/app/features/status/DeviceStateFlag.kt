/*
 * Reads the current user's message history retention through ConfigHelper, widens it to Long and
 * returns whatever owner.formatRetention produces from it.
 */
package app.features.status

import app.config.ConfigHelper

class DeviceStateFlag(private val owner: MiscCategoryFactory) : Function0<Any> {
  override fun invoke(): Any {
    val retention = with(ConfigHelper) { owner.userManager.getCurrentUser().getMessageHistoryRetention() }
    return owner.formatRetention(retention.toLong())
  }
}
