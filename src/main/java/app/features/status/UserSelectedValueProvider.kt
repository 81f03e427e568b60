/*
 * Returns the current user's selected property unchanged, fetched from the user manager on each
 * invoke.
 */
package app.features.status

import kotlin.jvm.internal.Lambda

class UserSelectedValueProvider(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.userManager.getCurrentUser().selected

    }
}
