package app.features.status

import kotlin.jvm.internal.Lambda

/**
 * Returns whether the current user may release emergencies, read again on every invoke call.
 */
class UserConfigValueProvider(private val owner: EmergencyCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.userManager.getCurrentUser().releaseEmergency

    }
}
