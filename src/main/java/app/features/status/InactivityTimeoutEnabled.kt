/*
 * True only when the user's no-activity timeout, read with a 0 default, is positive; zero or
 * negative means off.
 */
package app.features.status

import app.config.ConfigHelper

internal class InactivityTimeoutEnabled(

    private val owner: MiscCategoryFactory

) : () -> Any? {

    override fun invoke() = with(ConfigHelper) { owner.userManager.getCurrentUser().getNoActivityTimeout(0L) } > 0L
}
