/*
 * Returns true when the current user's "no_ptt_btn" boolean config is false, read on each invoke.
 */
package app.features.status

import kotlin.jvm.internal.Lambda

class PttButtonDisabledCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return !owner.userManager.getCurrentUser().getBooleanConfig("no_ptt_btn")

    }
}
