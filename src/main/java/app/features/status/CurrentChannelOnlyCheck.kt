/*
 * Returns ConfigHelper's isEmergencyCurrentChannelOnly flag for the current user, queried again
 * each time invoke runs.
 */
package app.features.status

import app.config.ConfigHelper
import kotlin.jvm.internal.Lambda

class CurrentChannelOnlyCheck(private val owner: EmergencyCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return with(ConfigHelper) { owner.userManager.getCurrentUser().isEmergencyCurrentChannelOnly() }

    }
}
