/*
 * Function object that calls the feature presenter's toggleNavigationMode with true.
 */
package app.map6

import app.map4.MapFeature

object PanelEnableAction : (MapFeature) -> Unit {
    override fun invoke(feature: MapFeature) = with(feature.mapPresenter) {
        toggleNavigationMode(true)
    }
}
