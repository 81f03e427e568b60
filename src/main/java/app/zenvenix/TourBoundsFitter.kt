/*
 * Moves the map camera, once the map is ready, to fit the point features of one tour group in
 * WelsaFenLayer. Features qualify only if their group-id property matches and their geometry is a
 * Point, which leaves out the tour's line segments. A null collection becomes an empty list, so
 * the camera stays put.
 */
package app.zenvenix

import app.menu.ColorParser.runOnMainThreadWithErrorHandler
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class TourBoundsFitter(
    @JvmField val tour: WelsaFenLayer,
    @JvmField val groupId: Int
) : OnMapReadyCallback {

    override fun onMapReady(map: MapboxMap) {
        val features = tour.features2?.features()
            ?.filter { feature ->
                val groupId = feature.getNumberProperty("feature-property-element-group-id").toInt()
                // this.groupId is needed because the lambda's local groupId shadows the
                // constructor property.
                this.groupId == groupId && feature.geometry() is Point
            } ?: emptyList()

        val points = features.map { pointFeature ->
            val pt = pointFeature.geometry() as Point
            LatLng(pt.latitude(), pt.longitude())
        }

        // Bounds need at least two points
        val bounds = if (points.size < 2) null else LatLngBounds.Builder().includes(points).build()
        if (bounds != null) {
            runOnMainThreadWithErrorHandler({
                // The bounds fill the view with zero padding. Any error thrown on the main thread
                // goes to CrashLogger.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
            }, CrashLogger)
        }
    }
}
