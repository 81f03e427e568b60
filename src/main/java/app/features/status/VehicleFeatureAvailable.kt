/*
 * True when CallLoggerProvider is loaded, which is the same check CallFeatureEnabled makes last.
 */
package app.features.status

import app.call.events.CallLoggerProvider

internal class VehicleFeatureAvailable(

    private val owner: FeatureStatusFactory

) : () -> Any? {

    override fun invoke() = owner.featureManager.isFeatureLoaded(CallLoggerProvider::class.java)
}
