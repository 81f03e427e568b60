/*
 * Keeps a growing collection of location point features for the map, each linked to a marker image
 * name chosen per icon id. onLocationUpdate chooses the image name and asks the map to load the
 * icon when its id is not yet in imageNames. It then appends a new feature to a fresh copy of the
 * collection, hands that feature to the map and calls updateSource. reset swaps in an empty
 * collection, and the overridden properties expose the current collection and source. Map events
 * are passed on to a LevelFilter.
 */
package app.map7

import android.location.Location
import app.filecache.LayerIds
import app.filecache.MapFeatureBuilder
import app.bravibex.LevelFilter
import app.map6.LocationMarkerLayer
import app.map6.MapEventListener
import app.map6.MapFeatureController
import app.beacon.map.CameraRestoreCallback
import app.ui.toCoordinateString
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.norvivex.flex.ptt100.R

class LocationOverlay(mapViewParam: MapView) : MapFeatureController(mapViewParam), LocationMarkerLayer, MapEventListener {

    companion object {
        @JvmField
        val offsets = arrayOf(0f, -39f)
    }

    @JvmField
    var locationSource: GeoJsonSource? = null
    @JvmField
    var locationFeatures: FeatureCollection? = null
    @JvmField
    val delegate = LevelFilter()
    @JvmField
    val imageNames = HashMap<Int, String>()

    init {
        mapViewParam.getMapAsync(CameraRestoreCallback(this, 4))
    }

    override fun onLocationUpdate(location: Location, icon: Int) {
        // The stock point drawable shares one image name; any other icon reuses its registered name,
        // or else gets a name built from the coordinate string plus the icon id.
        val iconName = imageNames[icon]
            ?: if (icon == R.drawable.ic_map_point) "markers-default-icon" else "${location.toCoordinateString()}:$icon"

        // Register the marker image with the style if it is not known yet
        if (!imageNames.containsKey(icon)) {
            // The load is requested each time the icon id is missing from imageNames, so repeated
            // updates with an unknown icon each queue another load.
            mapView.getMapAsync(MarkerIconLoader(this, icon, iconName))
        }

        // A null collection counts as empty, so the first update gives one feature, and an
        // existing three-feature collection becomes a new four-feature one.
        val existingFeatures = locationFeatures?.features() ?: emptyList()
        val feature = MapFeatureBuilder.toLocationFeature(location, iconName)
        // A new collection object replaces the old one instead of the list being changed in place.
        locationFeatures = FeatureCollection.fromFeatures(ArrayList(existingFeatures).apply { add(feature) })

        mapView.getMapAsync(FeatureMapUpdater(feature, this))
        updateSource()
    }

    override fun reset() {
        // An empty collection is stored instead of null, so sourceFeatures stays non-null after a
        // reset.
        locationFeatures = FeatureCollection.fromFeatures(emptyList())
        updateSource()
    }

    override fun onMapEvent(char: app.filecache.LevelFilter) {
        // Events are only forwarded; the delegate holds no state that this class reads.
        delegate.onMapEvent(char)
    }

    override val sourceFeatures: FeatureCollection?
        get() = locationFeatures

    override val layerType: LayerIds.ElementType?
        get() = null

    override val geoJsonSource: GeoJsonSource?
        get() = locationSource
}
