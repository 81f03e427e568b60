/*
 * Returns the negation of ConfigHelper's isNaemstop flag for the current user, so true means that
 * flag is off.
 */
package app.features.status

import app.config.ConfigHelper
import kotlin.jvm.internal.Lambda

class NaemstopDisabledCheck(private val owner: EmergencyCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return !with(ConfigHelper) { owner.userManager.getCurrentUser().isNaemstop() }

    }
}
