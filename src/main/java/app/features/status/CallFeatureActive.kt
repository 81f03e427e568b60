/*
 * Reports the emergency call feature as active only when EmergencyManager is present and the
 * current user is active. The user is looked up only if the feature exists.
 */
package app.features.status

import emergency2.EmergencyManager

internal class CallFeatureActive(

    private val owner: FeatureStatusFactory

) : () -> Any? {

    override fun invoke(): Any? {

        val enabled = owner.featureManager.hasFeature(EmergencyManager::class.java) &&

                owner.userManager.getCurrentUser().active

        return enabled
    }
}
