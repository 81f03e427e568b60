/*
 * Function object that flips grid mode, emits a ViewSetSubtitleAction, and then re-initialises any
 * geofence layer with the new setting.
 */
package app.map6

import app.map4.MapFeature
import app.map5.ViewSetSubtitleAction

object GridModeToggle : (MapFeature) -> Unit {
    override fun invoke(feature: MapFeature) {
        with(feature.mapPresenter) {
            settings.isMapGridMode = !settings.isMapGridMode
            mapEvents.onNext(ViewSetSubtitleAction(this))
            geofenceLayer?.init(settings.isMapGridMode)
        }
    }
}
