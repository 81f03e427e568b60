/*
 * Returns the negation of ConfigHelper's isAutoListeningSubscribed for the current user, read
 * fresh on each invoke.
 */
package app.features.status

import app.config.ConfigHelper
import kotlin.jvm.internal.Lambda

class AutoListeningDisabledCheck(private val owner: EmergencyCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return !with(ConfigHelper) { owner.userManager.getCurrentUser().isAutoListeningSubscribed() }

    }
}
