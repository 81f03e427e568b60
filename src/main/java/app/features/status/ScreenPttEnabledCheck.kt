/*
 * Returns true unless ConfigHelper reports screen PTT disabled for the current user, re-evaluated
 * on every invoke call.
 */
package app.features.status

import app.config.ConfigHelper
import kotlin.jvm.internal.Lambda

class ScreenPttEnabledCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return !with(ConfigHelper) { owner.userManager.getCurrentUser().isScreenPttDisabled() }

    }
}
