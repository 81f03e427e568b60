/*
 * Returns the current user's offline sound flag through the ConfigHelper extension
 * isOfflineSoundEnabled.
 */
package app.features.status

import app.config.ConfigHelper

internal class SettingValueL(

    private val owner: LwpSubCategoryFactory

) : () -> Any? {

    override fun invoke() = with(ConfigHelper) { owner.userManager.getCurrentUser().isOfflineSoundEnabled() }
}
