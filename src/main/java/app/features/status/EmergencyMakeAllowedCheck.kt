/*
 * Returns ConfigHelper's isEmergencyMakeAllowed flag for the current user, read anew from the user
 * manager on every invoke.
 */
package app.features.status

import app.config.ConfigHelper
import kotlin.jvm.internal.Lambda

class EmergencyMakeAllowedCheck(private val owner: EmergencyCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return with(ConfigHelper) { owner.userManager.getCurrentUser().isEmergencyMakeAllowed() }

    }
}
