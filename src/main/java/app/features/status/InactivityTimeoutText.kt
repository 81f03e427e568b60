/*
 * Produces the inactivity timeout label for the current user: a formatted value when the timeout
 * is positive, otherwise the "off" string.
 */
package app.features.status

import app.config.ConfigHelper
import com.norvivex.flex.ptt100.R

internal class InactivityTimeoutText(

    private val owner: MiscCategoryFactory

) : () -> Any? {

    override fun invoke(): Any? {

        val user = owner.userManager.getCurrentUser()

        val timeout = with(ConfigHelper) { user.getNoActivityTimeout(0L) }

        // Zero or negative timeouts become null, so 0 and -5 both select the off text, while 15 is
        // passed as the format argument.
        val minutes = timeout.takeIf { it > 0L }

        var timeoutString: String? = null

        if (minutes != null) {

            timeoutString = owner.resources.getString(R.string.features_status_misc_individual_subfeature_inactivity_timeout_value, minutes)
        }

        if (timeoutString == null) {

            timeoutString = owner.resources.getString(R.string.features_status_misc_individual_subfeature_inactivity_timeout_value_off)
        }

        return timeoutString

    }
}
