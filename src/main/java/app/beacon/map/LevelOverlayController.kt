/*
 * Marks which features of a level overlay belong to the current level. setGeoJson parses the
 * GeoJSON string once the map is ready and calls updateFeatures. updateFeatures flags features
 * whose level_name equals levelName and pushes them to "overlay-source", which onMapReady looks
 * up. Setting levelName has no visible effect until updateFeatures runs again.
 */
package app.beacon.map

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

internal class LevelOverlayController(private val mapView: MapView) {

    private var source: GeoJsonSource? = null
    private var features: FeatureCollection? = null
    var levelName: String = ""

    init {
        mapView.getMapAsync { onMapReady(it) }
    }

    private fun onMapReady(map: MapboxMap) {
        // If the style or the source is missing, source stays null and later updates change
        // nothing on the map.
        source = map.style?.getSourceAs<GeoJsonSource>("overlay-source")
    }

    fun updateFeatures() {
        val overlayFeatures = features?.features()?.map { feature ->
            if (feature.hasProperty("level_name")) {
                // Features without level_name are passed through without the flag.
                feature.addBooleanProperty(
                    "overlay-property-selected",
                    feature.getStringProperty("level_name") == levelName
                )
            }
            feature
        } ?: emptyList()
        source?.setGeoJson(FeatureCollection.fromFeatures(overlayFeatures))
    }

    fun setGeoJson(geoJson: String) {
        this.mapView.getMapAsync {
            features = FeatureCollection.fromJson(geoJson)
            updateFeatures()
        }
    }

    companion object {
        val OPACITY_STOPS = arrayOf(1.0f, 0.0f)
    }
}
