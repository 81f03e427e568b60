/*
 * Applies a filter expression through MapReadyAction once the overlay's map is ready, then asks
 * the overlay to refresh its source.
 */
package app.map7

import app.beacon.map.MapReadyAction
import app.map6.MapFeatureController
import com.mapbox.mapboxsdk.style.expressions.Expression

class FilterUpdateAction(private val owner: LocationOverlay) : (Expression) -> Unit {
    override fun invoke(filter: Expression) {
        // This plain assignment compiles only because LocationOverlay is a MapFeatureController.
        val controller: MapFeatureController = owner
        controller.mapView.getMapAsync(MapReadyAction(filter, 3))
        controller.updateSource()
    }
}
