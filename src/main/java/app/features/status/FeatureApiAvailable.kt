/*
 * True when the PtvCallHolder feature is loaded, according to the feature manager's
 * isFeatureLoaded check.
 */
package app.features.status

import app.callgroup.PtvCallHolder

internal class FeatureApiAvailable(

    private val owner: FeatureStatusFactory

) : () -> Any? {

    override fun invoke() = owner.featureManager.isFeatureLoaded(PtvCallHolder::class.java)
}
