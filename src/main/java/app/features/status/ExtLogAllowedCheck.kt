/*
 * Returns the current user's boolean config stored under key "shst", looked up on each invoke.
 */
package app.features.status

import kotlin.jvm.internal.Lambda

class ExtLogAllowedCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.userManager.getCurrentUser().getBooleanConfig("shst")

    }
}
