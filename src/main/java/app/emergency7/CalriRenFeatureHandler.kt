/*
 * Callback that disables CalriRenFeature through the emergency manager's featureManager when
 * $shouldAlarm is false. It ignores the feature it is given.
 */
package app.emergency7

import emergency.EmergencyManager

import app.braderel.CalriRenFeature

internal class CalriRenFeatureHandler(
    private val `$shouldAlarm`: Boolean?,
    private val `$this_apply`: EmergencyManager
) : Function1<CalriRenFeature, Unit> {
    override fun invoke(calriRenFeature: CalriRenFeature) {
        // The !! throws if $shouldAlarm is null.
        if (!`$shouldAlarm`!!) {
            `$this_apply`.featureManager.disableFeature(CalriRenFeature::class.java)
        }
    }
}
