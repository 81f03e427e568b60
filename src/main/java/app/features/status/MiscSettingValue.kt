/*
 * Reads the user's audio-available period, defaulting to MiscCategoryFactory.SECONDS_PER_DAY, then
 * widens it to Long and formats it with the owner's formatRetention.
 */
package app.features.status

import app.config.ConfigHelper

internal class MiscSettingValue(

    private val owner: MiscCategoryFactory

) : () -> Any? {

    override fun invoke(): Any? {

        val user = owner.userManager.getCurrentUser()

        val audioAvailable = with(ConfigHelper) { user.getAudioAvailable(MiscCategoryFactory.SECONDS_PER_DAY) }

        return owner.formatRetention(audioAvailable.toLong())
    }
}
