/*
 * Function object that flips the presenter's compass-mode setting, then emits a ViewSetTitleAction
 * built from the presenter on mapEvents.
 */
package app.map6

import app.map4.MapFeature
import app.map5.ViewSetTitleAction

object CompassModeToggle : (MapFeature) -> Unit {
    override fun invoke(feature: MapFeature) {
        with(feature.mapPresenter) {
            settings.isMapCompassMode = !settings.isMapCompassMode
            mapEvents.onNext(ViewSetTitleAction(this))
        }
    }
}
