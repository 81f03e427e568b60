/*
 * Moves the owner's indoor map view to the level selected in the feature's user presenter, clamped
 * to the view's level range, and logs the change.
 */
package app.functions

import app.indoor5.IndoorFeature
import download.EventBus

class ApplyFeatureLevelAction(
    val owner: UserDeepFragment
) : Function1<IndoorFeature, Unit> {
    override fun invoke(feature: IndoorFeature) {
        // Calculate the level to change to using the map feature
        val userConfig = feature.userPresenter
        val currentLevel = userConfig.findSelectedLevelLocation().levelNum
        val maxLevel = owner.mapView?.minimumLevel?.toInt() ?: 0
        val minLevel = owner.mapView?.maximumLevel?.toInt() ?: 0

        // The first bound is mapView.minimumLevel and the second maximumLevel; coerceIn throws if
        // the first exceeds the second. Example: selected 7 with range 0..4 gives 4.
        val level = currentLevel.coerceIn(maxLevel, minLevel)

        EventBus.log {
            "changeLevelTo: changing the level from:${owner.mapView?.level} to: $level: max=${
                owner.mapView?.minimumLevel ?: 0
            }, min=${owner.mapView?.maximumLevel ?: 0}"
        }

        // With no map view both bounds fell back to 0, and this safe call skips the assignment.
        owner.mapView?.level = level
    }
}
